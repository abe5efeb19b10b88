/*
 * Draws a 19x19 Go board with stones and candidate-move markers taken from JosekiGame, and turns
 * key presses into game steps. The constructor loads the stone images and registers the MIDlet's
 * exit and help commands. paint works out a scroll offset from the screen size and
 * centerCol/centerRow, then draws the board image, grid and star marks, and asks game.stoneAt for
 * each point. keyPressed zooms, steps, resets or picks a branch, and always ends with a repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 棋盘画布，负责交互和绘制
 */
public final class BoardCanvas extends Canvas implements CommandListener
{
	private josekiMIDlet midlet=null;
	private JosekiGame game=null;
	/**
	 * Set when playNext reports no further move so paint frames the board; reset or the next
	 * successful step clears it.
	 */
	private boolean highlight=false;

	/** 棋盘格大小。 */
	public static int cellSize=10;
	/** 横向中心位置。 */
	public int centerCol=18;
	/** 纵向中心位置。 */
	public int centerRow=0;
	/** 是否调试状态。 */
	public boolean showDebug=false;

	// 默认星位
	static {
		StarPoint[] starPoints={
			new StarPoint(3,3),
			new StarPoint(15,3),
			new StarPoint(9,9),
			new StarPoint(3,15),
			new StarPoint(15,15)
		};
	}
	// 各种大小的棋子和棋盘图像
	public Image boardImage;
	/**
	 * Indexed by cellSize, capped at 11, so each zoom level uses a stone image close to its cell
	 * size; whiteStones has the same layout.
	 */
	public Image[] blackStones;
	public Image[] whiteStones;

	/**
	 * 构造函数。
	 */
	public BoardCanvas(josekiMIDlet midlet,JosekiGame game)
	{
		this.midlet=midlet;
		this.game=game;
		addCommand(midlet.exitCommand);
		addCommand(midlet.helpCommand);
		setCommandListener(this);

		// A loading failure is ignored and leaves the image fields null; paint catches the drawing
		// errors this causes.
		try{
			Image img;
			Image b4,w4,b5,w5,b6,w6,b8,w8,b11,w11;
			img=Image.createImage("/stones4.png");
			b4=Image.createImage(img,0,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			w4=Image.createImage(img,img.getWidth()/2,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			img=Image.createImage("/stones5.png");
			b5=Image.createImage(img,0,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			w5=Image.createImage(img,img.getWidth()/2,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			img=Image.createImage("/stones6.png");
			b6=Image.createImage(img,0,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			w6=Image.createImage(img,img.getWidth()/2,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			img=Image.createImage("/stones8.png");
			b8=Image.createImage(img,0,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			w8=Image.createImage(img,img.getWidth()/2,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			img=Image.createImage("/stones11.png");
			b11=Image.createImage(img,0,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			w11=Image.createImage(img,img.getWidth()/2,0,img.getWidth()/2,img.getHeight(),Sprite.TRANS_NONE);
			// Index equals cell size: 0–4 use the stones4 sheet, 5 stones5, 6–7 stones6, 8–10
			// stones8 and 11 stones11, so cellSize 10 draws stones8.
			blackStones=new Image[]{b4,b4,b4,b4,b4,b5,b6,b6,b8,b8,b8,b11};
			whiteStones=new Image[]{w4,w4,w4,w4,w4,w5,w6,w6,w8,w8,w8,w11};
			boardImage=Image.createImage("/board.png");
		}catch(Exception ex){}
	}

	/**
	 * 画带阴影的矩形框。
	 */
	public final void drawShadowedRect(Graphics g,int x, int y, int w, int h)
	{
		// Draws white one pixel up-left and black one pixel down-right, then the caller's colour
		// on top for a bevelled frame; the saved colour is restored afterwards.
		int color=g.getColor();
		g.setColor(0xFFFFFF);
		g.drawRect(x-1,y-1,w,h);
		g.setColor(0x0);
		g.drawRect(x+1,y+1,w,h);
		g.setColor(color);
		g.drawRect(x,y,w,h);
	}

	/**
	 * 画星位
	 */
	public final void drawCross(int col, int row, Graphics g)
	{
		// Shifts to 1-based points so the mark sits on grid line k*cellSize; the eight segments
		// form four corner brackets two pixels from the point.
		col++;row++;
		g.drawLine(col*cellSize-2,row*cellSize-cellSize/2,col*cellSize-2,row*cellSize-2);
		g.drawLine(col*cellSize-2,row*cellSize+cellSize/2,col*cellSize-2,row*cellSize+2);
		g.drawLine(col*cellSize+2,row*cellSize-cellSize/2,col*cellSize+2,row*cellSize-2);
		g.drawLine(col*cellSize+2,row*cellSize+cellSize/2,col*cellSize+2,row*cellSize+2);
		g.drawLine(col*cellSize-cellSize/2,row*cellSize-2,col*cellSize-2,row*cellSize-2);
		g.drawLine(col*cellSize+cellSize/2,row*cellSize-2,col*cellSize+2,row*cellSize-2);
		g.drawLine(col*cellSize-cellSize/2,row*cellSize+2,col*cellSize-2,row*cellSize+2);
		g.drawLine(col*cellSize+cellSize/2,row*cellSize+2,col*cellSize+2,row*cellSize+2);
	}

	/**
	 * 绘制画布。
	 */
	public final void paint(Graphics g)
	{
		int width=g.getClipWidth();
		int height=g.getClipHeight();
		g.setColor(0xE3B37D);
		g.fillRect(0,0,width,height);

		int col,row;
		int boardX=0,boardY=0,boardW=20*cellSize,boardH=20*cellSize;
		int minX=0,minY=0,maxX,maxY;
		int offX,offY,centeredX,centeredY;
		// minX would put column centerCol at mid-screen but never pushes the board right of 0, and
		// maxX keeps the right edge at or beyond the screen edge. E.g. width 176, cellSize 10,
		// centerCol 18 gives minX -92, maxX -24, offX -24.
		minX=Math.min(width/2-centerCol*cellSize,0);
		minY=Math.min(height/2-centerRow*cellSize,0);
		maxX=width-boardW;
		maxY=height-boardH;
		offX=Math.max(minX,maxX);
		offY=Math.max(minY,maxY);
		// A board smaller than the screen is centred instead; height 208 with boardH 200 gives
		// centeredY 4, replacing offY 8.
		centeredX=(width-boardW)/2;
		centeredY=(height-boardH)/2;
		if(centeredX>0) offX=centeredX;
		if(centeredY>0) offY=centeredY;
		try
		{
			// The image is centred on the board middle, 10 cells in.
			g.drawImage(boardImage,offX+10*cellSize,offY+10*cellSize,Graphics.HCENTER|Graphics.VCENTER);
		}catch(Exception ex){
			g.setColor(0xE3B37D);
			g.fillRect(0,0,cellSize*20,cellSize*20);
		}
		g.translate(offX,offY);

		g.setColor(0);
		for(col=0;col<19;++col)
			g.drawLine((col+1)*cellSize,boardY+cellSize,(col+1)*cellSize,boardY+19*cellSize);
		for(row=0;row<19;++row)
			g.drawLine(boardX+cellSize,(row+1)*cellSize,boardX+19*cellSize,(row+1)*cellSize);

		g.setColor(0x400000);
		if(highlight){
			g.setColor(0,0,0);
			drawShadowedRect(g,boardX,boardY,cellSize*20,cellSize*20);
		}

		// 画星位
		drawCross(3,3,g);
		drawCross(15,15,g);
		drawCross(3,15,g);
		drawCross(15,3,g);
		drawCross(9,9,g);

		int si=Math.min(11,cellSize);

		for(col=0;col<19;++col)
		for(row=0;row<19;++row)
		{
			// stoneAt is 1-based, so col+1/row+1 match the grid lines; an error at one point skips
			// only that point.
			try{
			switch(game.stoneAt(col+1,row+1))
			{
			case JosekiGame.BLACK:
				g.drawImage(blackStones[si],col*cellSize+cellSize,row*cellSize+cellSize,Graphics.HCENTER|Graphics.VCENTER);
				break;
			case JosekiGame.WHITE:
				g.drawImage(whiteStones[si],col*cellSize+cellSize,row*cellSize+cellSize,Graphics.HCENTER|Graphics.VCENTER);
				break;
			case JosekiGame.OPTION:
				g.setColor(0xFF0000);
				drawShadowedRect(g,col*cellSize+cellSize/2,row*cellSize+cellSize/2,cellSize,cellSize);
				break;
			case JosekiGame.SELECTED_OPTION:
				g.setColor(0x00FF00);
				drawShadowedRect(g,col*cellSize+cellSize/2,row*cellSize+cellSize/2,cellSize,cellSize);
				break;
			}
			}catch(Exception e){}
		}
		
		// 恢复坐标原点
		g.translate(-offX,-offY);

		if(showDebug)
		{
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
			g.translate(boardX,boardY);
			g.setColor(255,0,0);
			g.setColor(255,0,0);
			g.setColor(0,255,255);
			g.setColor(255,0,0);
		}
	}


	/**
	 * Key codes are checked before game actions: # and * zoom out and in (cellSize stays at least
	 * 1), 0 resets, and 1 and 3 cycle branches.
	 */
	public final void keyPressed(int keyCode) {
		int action=getGameAction(keyCode);

		switch(keyCode){
		case Canvas.KEY_POUND:
			if(cellSize>1) cellSize--;
			break;
		case Canvas.KEY_STAR:
			cellSize++;
			break;
		case Canvas.KEY_NUM0:
			game.reset();
			highlight=false;
			repaint();
			break;
		case Canvas.KEY_NUM1:
			if(game.prevVariation()) repaint();
			break;
		case Canvas.KEY_NUM3:
			if(game.nextVariation()) repaint();
			break;
		// Catching the other digits here stops them reaching the game-action switch on phones that
		// map number keys to directions or fire.
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM9:
			break;
		default:
			switch(action){
			case Canvas.UP:
			case Canvas.LEFT:
				if(game.prevVariation()) repaint();
				break;
			case Canvas.DOWN:
			case Canvas.RIGHT:
				if(game.nextVariation()) repaint();
				break;
			// Fire plays the selected branch or the next move; a false result means the sequence
			// has ended.
			case Canvas.FIRE:
				if(!game.playNext()) // 定式已结束，显示黑框
					highlight=true;
				else
					highlight=false;
				repaint();
				break;
			}
		}

		// This repaint is what shows a zoom change, since the zoom cases do not repaint
		// themselves.
		repaint();
	}

	
	public final void commandAction(Command com,Displayable dis)
	{
		if(com==midlet.exitCommand||com==midlet.helpCommand)
			midlet.handleCommand(com);
	}
}
