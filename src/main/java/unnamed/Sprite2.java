/*
 * Describes one image region drawn at an offset, together with char code and metric fields that
 * TextRenderer reads as glyph data. readFields unpacks a ten-short record, and loadImages gives
 * every sprite in an array one shared decoded image. draw copies that region to the offset
 * position with no transform. copyTo copies the metrics but not the region or image. copy wraps a
 * sprite in a TransformedSprite, and replaceWithCopies swaps in such copies unless the first
 * element is a placeholder.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite2 extends SpriteBase
{
	public short offsetX;
	public short offsetY;
	public short width;
	public short height;
	public short charCode;
	public short prevCode;
	public short advance;
	public short lineHeight;
	private byte flags;
	short regionX;
	short regionY;
	Image image;
	
	static
	{
		short[] values=new short[4];
		values[1]=16384;
		values[2]=8192;
		values[3]=24576;
	}
	
	final void copyTo(Sprite2 target)
	{
		target.offsetX=offsetX;
		target.offsetY=offsetY;
		target.width=width;
		target.height=height;
		target.charCode=charCode;
		target.prevCode=prevCode;
		target.advance=advance;
		target.lineHeight=lineHeight;
		target.flags=flags;
	}
	
	public final int getSpriteWidth()
	{
		return width;
	}
	
	public final int getSpriteHeight()
	{
		return height;
	}
	
	public void draw(Graphics g,int x,int y)
	{
		int drawX=x+offsetX;
		int drawY=y+offsetY;
		short w=width;
		short h=height;
		short srcX=regionX;
		short srcY=regionY;
		if(w>0&&h>0)
		{
			// Transform 0 means no rotation, and anchor 20 is TOP|LEFT. A region with zero or
			// negative size is not drawn.
			g.drawRegion(image,srcX,srcY,w,h,0,drawX,drawY,20);
		}
	}
	
	static void loadImages(Sprite2[] sprites,int resourceId)
	{
		Image img=SpriteLoader.decodeImage(resourceId,null);
		int j=0;
		for(j=0;j<sprites.length;j++)
		{
			sprites[j].image=img;
		}
		
	}
	
	
	final void readFields(short[] values)
	{
		offsetX=values[0];
		offsetY=values[1];
		regionX=values[2];
		regionY=values[3];
		width=values[4];
		height=values[5];
		charCode=values[6];
		prevCode=values[7];
		// Bit 15 of values[8] is the flag and the low 15 bits are the advance. Because of sign
		// extension, 0x8005 gives advance 5 and flags -1, while any non-negative value gives flags
		// 0.
		advance=(short)(values[8]&32767);
		lineHeight=values[9];
		flags=(byte)(values[8]>>>15);
	}
	
	public Sprite2 copy()
	{
		return new TransformedSprite(this);
	}
	public boolean isPlaceholder()
	{
		return false;
	}
	public void update(int i)
	{}
	
	Sprite2()
	{}
	
	public static void replaceWithCopies(Sprite2[] sprites)
	{
		// Only the first element decides whether the whole array is copied.
		if(sprites.length>0&&!sprites[0].isPlaceholder())
		{
			for(int j=0;j<sprites.length;j++)
			{
				sprites[j]=sprites[j].copy();
			}
		}
	}
	
}
