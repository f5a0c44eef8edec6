/*
 * Measures and draws text with bitmap glyphs from a Sprite2 array, or, when none are set, with a
 * MIDP system font picked by style index. findGlyph binary-searches the glyphs by charCode, so the
 * array must be sorted ascending. The lineHeight field of certain entries works as a header: entry
 * 0 gives line height, 1 the baseline, 2 the width for missing characters and 3 the packing
 * marker. Entry 6 chooses how the alignment width is measured. The copy constructor takes over
 * either the glyphs or the font style and colour override. The static charBuffer is shared scratch
 * space that only grows.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
	private Font font;
	/**
	 * Starts at 1 while font is the default font, so applyStyle(1) keeps that default and does not
	 * load styleBytes[1].
	 */
	private int style;
	
	private boolean colorOverride;
	
	private int color;
	
	Sprite2[] glyphs;
	
	private static byte[] styleBytes;
	
	public static char[] charBuffer;
	
	public TextRenderer()
	{
		font=Font.getFont(0,0,0);
		style=1;
	}
	
	public TextRenderer(TextRenderer f)
	{	
		font=Font.getFont(0,0,0);
		style=1;
		if(f.hasGlyphs())
		{
			setGlyphs(f.glyphs);
		}
		else
		{
			applyStyle(f.style);
			if(f.colorOverride)
			{
				color=f.color&16777215;
				colorOverride=true;
			}
		}
	}
	
	private void applyStyle(int index)
	{
		// Glyphs are dropped even when the style is unchanged, which switches rendering to the
		// system font.
		glyphs=null;
		if(style!=index)
		{
			style=index;
			if(styleBytes==null)
			{
				// Six entries, so only indexes 0 to 5 are valid. For example, 17 gives face 0,
				// style 1 (bold) and size 16 (large).
				styleBytes=new byte[]{8,0,16,9,1,17};
			}
			// each entry packs the font face, style and size bits
			byte d=styleBytes[index];	
			font=Font.getFont(d&96,d&7,d&24);
			if(font==null)
			{
				// fall back to the other faces with the same style and size
				int face=d&96;
				int j=0;
				do
				{
					// Tries faces 0, 32 and 64, skipping the one that failed, and stops once 64
					// has been tried.
					if(j>64)
					{
						break;
					}
					if(j!=face)
					{
						font=Font.getFont(j,d&7,d&24);
						if(font!=null)
						{
							break;
						}
					}
					j+=32;
				}
				while(true);
			}	
		}
	}
	
	/**
	 * Draws the system-font text in this colour, whatever colour the graphics holds.
	 */
	public final void setColor(int rgb)
	{
		color=rgb&16777215;
		colorOverride=true;
	}
	
	public final boolean hasGlyphs()
	{
		return glyphs!=null;
	}
	
	public final void setGlyphs(Sprite2[] arr)
	{
		glyphs=arr;
		// a value of 255 in entry 3 marks glyph data whose char codes are still delta-packed
		if(glyphs==null||arr[3].lineHeight!=255)
		{
			return;
		}
		arr[3].lineHeight=0;
		short s=0;
		int n=0;
		for(int j=arr.length;n<j;n++)
		{
			Sprite2 glyph;
			// Each code is a running sum of deltas, with offsetX as the high byte and offsetY as
			// the low byte; deltas (0,65) and (0,1) give codes 65 and 66. The real offsets are
			// then moved in from charCode and prevCode.
			short code=s+=((glyph=arr[n]).offsetX<<8)+(glyph.offsetY&255);
			glyph.offsetX=glyph.charCode;
			glyph.offsetY=glyph.prevCode;
			glyph.charCode=code;
		}
		
	}
	
	private Sprite2 findGlyph(char c)
	{
		Sprite2 found=null;
		if(glyphs!=null)
		{
			char target=c;
			int low=0;
			int high=glyphs.length-1;
			do
			{
				if(low>high)
				{
					break;
				}
				int mid;
				// Codes compare as unsigned chars, so the array must ascend in that order.
				char code=(char)glyphs[mid=low+high>>1].charCode;
				if(code<target)
				{
					low=mid+1;
					continue;
				}
				if(code>target)
				{
					high=mid-1;
					continue;
				}
				found=glyphs[mid];
				break;
			}
			while(true);
		}	
		return found;
	}
	
	public final int getTextHeight()
	{
		int height=0;
		if(glyphs!=null)
		{
			height=glyphs[0].lineHeight;
		}
		else
			if(font!=null)
			{
				height=font.getHeight();
			}
		return height;
	}
	
	public final int measureWidth(char[] textArray,int start,int end)
	{
		int limit=end;
		int width=0;
		if(glyphs!=null)
		{
			
			do
			{
				if(start>=limit)
				{
					break;
				}
				Sprite2 glyph;
				// A character with no glyph adds the fallback width from entry 2; with advances 5
				// and 6 and a fallback of 4, three characters with the middle one missing measure
				// 15.
				width+=(glyph=findGlyph(textArray[start]))!=null?glyph.advance:glyphs[2].lineHeight;
				start++;
			}
			while(true);
		}
		else
			
			if(limit!=0&&font!=null)
			{
				width=font.charsWidth(textArray,0,limit);
			}
		return width;
	}
	
	public final void drawText(Graphics g,char[] textArray,int start,int end,int x,int y,int anchor)
	{
		int drawY=y;
		// Anchor 64 is BASELINE and 32 is BOTTOM; either way, drawY is moved up to the top of the
		// text.
		if((anchor&64)!=0)
		{
			drawY-=glyphs==null?font!=null?font.getBaselinePosition():0:glyphs[1].lineHeight;
		}
		else
			if((anchor&32)!=0)
			{
				drawY-=getTextHeight();
			}
		// horizontal centre or right anchor: move x back by half or all of the text width
		if((anchor&9)!=0)
		{
			int count=end;
			int firstOffset=0;
			if(glyphs!=null&&0<textArray.length)
			{
				Sprite2 first;
				if((first=findGlyph(textArray[0]))!=null)
				{
					firstOffset=first.offsetX;
				}
			}
			int textWidth;
			if((textWidth=glyphs!=null?glyphs[6].lineHeight:0)!=0)
			{
				// anchor&1 is 1 for HCENTER, halving the width, and 0 for RIGHT, using all of it;
				// a width of 40 centred moves x left by 20.
				x-=measureWidth(textArray,0,count)>>(anchor&1);
			}
			else
				if(textWidth==0&&glyphs!=null)
				{
					// Measures to the right edge of the last glyph found, not to its advance. A
					// negative offset on the first character adds its overhang, so the text ends
					// flush with the anchor.
					int pen=0;
					textWidth=0;
					int index=0;
					do
					{
						if(index>=count)
						{
							break;
						}
						Sprite2 glyph;
						if((glyph=findGlyph(textArray[index]))!=null)
						{
							textWidth=pen+glyph.offsetX+glyph.width;
							pen=pen+glyph.advance;
						}
						else
						{
							pen+=glyphs[2].lineHeight;
						}
						index++;
					}
					while(true);
					if(firstOffset<0)
					{
						textWidth-=firstOffset;
					}
					x-=textWidth>>(anchor&1);
				}
				else
				{
					x-=measureWidth(textArray,0,count)>>(anchor&1);
				}
		}
		if(glyphs!=null)
		{
			
			do
			{
				Sprite2 glyph;
				if(start>=end)
				{
					break;
				}
				if((glyph=findGlyph(textArray[start]))!=null)
				{
					glyph.draw(g,x,drawY);
					x+=glyph.advance;
				}
				else
				{
					x+=glyphs[2].lineHeight;
				}
				start++;
			}
			while(true);
		}
		else
			if(end!=0&&font!=null)
			{
				int previousColor;
				if(g.getFont()!=font)
				{
					g.setFont(font);
				}
				previousColor=0;
				// previousColor is only read when the override is on, and the colour is restored
				// only if it was changed.
				if(colorOverride&&(previousColor=g.getColor()&16777215)!=color)
				{
					g.setColor(color);
				}
				// Always anchored TOP|LEFT, because drawY and x have already been adjusted for the
				// requested anchor.
				g.drawChars(textArray,0,end,x,drawY,20);
				if(colorOverride&&previousColor!=color)
				{
					g.setColor(previousColor);
				}
			}
	}
	
	static void ensureCharCapacity(int size)
	{
		// The buffer only grows, and a new one does not keep the old contents.
		if(charBuffer==null||charBuffer.length<size)
		{
		  charBuffer=new char[size];
		}
	}
	
	public static void copyToCharBuffer(String text,int start,int length)
	{
		ensureCharCapacity(length);
		// String.getChars throws if start plus length runs past the end of the text.
		text.getChars(start,start+length,charBuffer,0);
	}
}
