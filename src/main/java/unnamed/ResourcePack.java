/*
 * Reads numbered binary resources packed into per-block ".rp" files on the classpath. An id
 * carries the block in its bits above 10 and the entry index in its low 10 bits. When the block
 * changes, selectBlock loads that block's index (sizes, one flag byte per entry and optionally all
 * the data), and the public readers then slice entries out of it. Entries lie back to back, so an
 * entry's offset is the sum of the earlier sizes. The loaded block number is static and shared,
 * while the tables belong to each instance.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourcePack {
   /**
    * -1 means no block is loaded. Because it is static, reset on any instance clears it for all of
    * them.
    */
   private static int currentBlock = -1;
   private boolean hasTable;
   private boolean inMemory;
   private int[] sizes;
   private byte[] data;
   private byte[] flags;
   private static StringBuffer pathBuffer = new StringBuffer(8);

   public final Image loadImage(int id, byte[] key) {
      this.selectBlock(id);
      // For example, id 1031 is block 1, entry 7.
      int index = id & 1023;
      byte[] block = this.getBlock(index);
      int offset = this.offsetOf(index);
      // Calls swapData on the entry's bytes with the key before decoding, then again with the same
      // arguments afterwards, on the same block array.
      SpriteLoader.swapData(block, offset, key);
      Image image = SpriteLoader.createImage(block, offset, this.sizes[index]);
      SpriteLoader.swapData(block, offset, key);
      return image;
   }

   public final byte[] readBytes(int id) {
      this.selectBlock(id);
      int index = id & 1023;
      byte[] result = new byte[this.sizes[index]];
      // In-memory blocks copy from the shared array; otherwise the entry is read from its own part
      // file.
      if (this.inMemory) {
         System.arraycopy(this.data, this.offsetOf(index), result, 0, result.length);
      } else {
         DataInputStream stream = this.openResource(buildPath(currentBlock, index));

         try {
            stream.readFully(result, 0, result.length);
         } catch (Exception e) {
            // Read errors surface as a RuntimeException carrying the original message; errors on
            // close are ignored.
            throw new RuntimeException(e.toString());
         } finally {
            try {
               stream.close();
            } catch (Exception ignored) {
            }
         }
      }

      return result;
   }

   public final int getCount() {
      // Selects block 20, entry 0: its array and offset are published to FontRenderer and its size
      // is returned.
      this.selectBlock(20480);
      FontRenderer.glyphData = this.getBlock(0);
      FontRenderer.glyphOffsets = this.offsetOf(0);
      return this.sizes[0];
   }

   public final DataInputStream openStream(int id) {
      this.selectBlock(id);
      int index = id & 1023;
      return SpriteLoader.wrapStream(this.getBlock(index), this.offsetOf(index), this.sizes[index]);
   }

   private int offsetOf(int id) {
      // Callers pass an already masked index below 1024, so this keeps the current block.
      this.selectBlock(id);
      int index = id & 1023;
      int offset = 0;
      // Without the in-memory table the offset stays 0, since each entry is then its own file.
      // With data, sizes 10, 20 and 5 give entry 2 an offset of 30.
      if (this.inMemory) {
         while (--index >= 0) {
            offset += this.sizes[index];
         }
      }

      return offset;
   }

   public final byte getFlag(int id) {
      this.selectBlock(id);
      return this.flags[id & 1023];
   }

   public final int getLength() {
      // 1031 is block 1, entry 7.
      this.selectBlock(1031);
      return this.sizes[7];
   }

   private byte[] getBlock(int id) {
      this.selectBlock(id);
      return this.inMemory ? this.data : this.readBytes(id);
   }

   private void selectBlock(int id) {
      int block;
      // Ids below 1024 (block 0) keep whatever block is loaded, and a new block drops the old
      // tables first. If its index file is missing or fails to parse, currentBlock is still set to
      // it.
      if ((block = id >> 10) != 0 && block != currentBlock) {
         this.reset();
         if (block > 0) {
            try {
               this.inMemory = true;
               this.hasTable = true;
               DataInputStream stream;
               if ((stream = this.openResource(buildPath(block, -1))) != null) {
                  this.readIndex(stream);
                  stream.close();
               }
            } catch (Exception ignored) {
            }

            currentBlock = block;
         }

      }
   }

   private boolean readIndex(DataInputStream stream) {
      this.reset();
      // Block 0 is marked while parsing; selectBlock stores the real block number afterwards.
      currentBlock = 0;
      boolean success;
      try {
         // low bit of the header selects 2- or 4-byte size entries
         int entrySize = 1 + (stream.read() & 1) << 1;
         // The entry count is an unsigned 16-bit value.
         char count = stream.readChar();
         byte[] table = new byte[entrySize * count];
         stream.readFully(table);
         this.sizes = new int[count];
         int pos = 0;

         for (int i = 0; i < count; ++i) {
            for (int shift = entrySize - 1; shift >= 0; --shift) {
               // Sizes are big-endian: with 2-byte entries, bytes 0x01 0x02 give 258.
               this.sizes[i] |= (255 & table[pos++]) << (shift << 3);
            }
         }

         this.flags = new byte[count];
         stream.readFully(this.flags);
         if (this.hasTable) {
            // The data blob is prefixed by its 4-byte length.
            this.data = new byte[stream.readInt()];
            stream.readFully(this.data);
         }

         success = true;
      } catch (Exception e) {
         // A failed parse leaves every table null.
         this.reset();
         success = false;
      }

      return success;
   }

   public final void reset() {
      this.sizes = null;
      this.flags = null;
      this.data = null;
      currentBlock = -1;
   }

   private DataInputStream openResource(String path) {
      DataInputStream stream = null;
      InputStream input;
      // getResourceAsStream returns null for a missing resource, and this method then returns null
      // too.
      if ((input = this.getClass().getResourceAsStream(path)) != null) {
         stream = new DataInputStream(input);
      }

      return stream;
   }

   /**
    * Builds "/RP", the block number, "part" plus the part number when part is not -1, then ".rp".
    * Part -1 names the block's index file. The static buffer is reused on every call.
    */
   private static String buildPath(int block, int part) {
      pathBuffer.setLength(0);
      pathBuffer.append('/');
      pathBuffer.append("RP");
      FontRenderer.appendNumber(pathBuffer, block);
      if (part != -1) {
         pathBuffer.append("part");
         FontRenderer.appendNumber(pathBuffer, part);
      }

      pathBuffer.append('.');
      pathBuffer.append("rp");
      return pathBuffer.toString();
   }
}
