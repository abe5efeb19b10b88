/*
 * Keeps the board position for a joseki replay and steps it through moves read from SgfReader.
 * When the record holds one next move, playNext places it directly. When it branches, playNext
 * only exposes the candidates: stoneAt reports them as options, prevVariation and nextVariation
 * cycle the selection, and the next playNext places the chosen move. Placing a stone flips the
 * turn and clears neighbouring opponent groups that have no liberties.
 */
import java.util.Vector;

/**
 * 定式游戏。
 */
public final class JosekiGame
{
	private SgfReader sgf;
	/**
	 * Indexed [x][y] from 1 to 19; index 0 is unused.
	 */
	private byte[][] board=new byte[20][20];
	public int moveCount=0;
	public int currentIndex=-1;
	public boolean blackTurn=true;

	public JosekiGame(SgfReader sgf)
	{
		this.sgf=sgf;
		reset();
	}

	/** 表示空位置。 */
	public static final int EMPTY=0;
	/** 表示黑子位置。 */
	public static final int BLACK=1;
	/** 表示白子位置。 */
	public static final int WHITE=2;
	/** 表示可选的落子位置。 */
	public static final int OPTION=3;
	/** 表示当前选中的落子位置。 */
	public static final int SELECTED_OPTION=4;

	/**
	 * 获取各个位置的子。
	 */
	public final int stoneAt(int x,int y)
	{
		if(x<=0||y<=0||x>19||y>19)
			return -1;

		// A candidate move overrides whatever the board holds at that point.
		Position pos=new Position(x,y);
		for(int i=0;i<moveCount;++i){
			if(pos.equals(sgf.getMove(i)))
				if(i==currentIndex) return SELECTED_OPTION;
				else return OPTION;
		}

		return board[x][y];
	}

	/**
	 * 前一个备选的下法。
	 */
	public final boolean prevVariation()
	{
		if(moveCount<=0) return false;
		--currentIndex;
		if(currentIndex<0) currentIndex=moveCount-1;
		return true;
	}

	/**
	 * 下一个备选的下法。
	 */
	public final boolean nextVariation()
	{
		if(moveCount<=0) return false;
		++currentIndex;
		if(currentIndex>=moveCount)
			currentIndex=0;
		return true;
	}

	public final void reset()
	{
		int x,y;
		for(x=1;x<=19;++x)
		for(y=1;y<=19;++y)
			board[x][y]=EMPTY;
		moveCount=0;
		currentIndex=-1;
		blackTurn=true;
		sgf.reset();
	}

	/**
	 * 走下一手，没有后续下法时返回false。
	 */
	public final boolean playNext()
	{
		// 更换分支
		if(currentIndex>=0){
			// takeMove also moves the reader past the chosen branch, so the next parseNext
			// continues inside it.
			Position cur=sgf.takeMove(currentIndex);
			placeStone(cur.x,cur.y);
			moveCount=0;
			currentIndex=-1;
			return true;
		}

		int count=sgf.parseNext();
		if(count<=0) return false;
		if(count==1){
			Position cur=sgf.takeMove(0);
			placeStone(cur.x,cur.y);
			moveCount=0;
			currentIndex=-1;
		}else{
			moveCount=count;
			currentIndex=0;
		}
		return true;
	}

	public final void placeStone(int x,int y)
	{
		if(blackTurn){
			board[x][y]=BLACK;
		}else{
			board[x][y]=WHITE;
		}
		removeCaptured(x,y,blackTurn);
		// 换手
		blackTurn=!blackTurn;
	}

	public final void removeCaptured(int x,int y,boolean blackTurn) {
		int color=blackTurn?WHITE:BLACK;
		int dx[]={0,1,0,-1};
		int dy[]={1,0,-1,0};
		for(int i=0;i<4;++i){
			Vector v=collectDeadGroup(x+dx[i],y+dy[i],color);
			if(v!=null)
			for(int j=0;j<v.size();++j){
				Position pos=(Position)v.elementAt(j);
				board[pos.x][pos.y]=EMPTY;
			}
		}
	}

	public final Vector collectDeadGroup(int x,int y,int color) {
		if(x<=0||y<=0||x>19||y>19)
			return null;
		Vector out=new Vector();
		// out stays empty when the start point is empty or holds the mover's colour, so the size
		// check keeps those cases from counting as captures.
		if(countLiberties(x,y,color,out,new byte[20][20])<=0&&out.size()>0)
			return out;
		return null;
	}

	/**
	 * Flood-fills through stones of color, adding each to out; each empty point reached adds one
	 * liberty, and visited stops anything being counted twice. E.g. white at (1,1) with black on
	 * (2,1) and (1,2) returns 0.
	 */
	public final int countLiberties(int x, int y, int color, Vector out,byte[][] visited) {
		int dx[]={0,1,0,-1};
		int dy[]={1,0,-1,0};
		visited[x][y]=1;

		if(board[x][y]==EMPTY) return 1; // Has liberty
		if(board[x][y]!=color) return 0; // Other color, no liberty
		out.addElement(new Position(x,y)); // Found a dead member

		int liberty=0;
		int nx,ny;
		for(int i=0;i<4;++i){
			nx=x+dx[i];
			ny=y+dy[i];
				if(nx>0&&ny>0&&nx<=19&&ny<=19
					&&visited[nx][ny]==0)
					liberty+=countLiberties(nx,ny,color,out,visited);
		}
		return liberty;
	}
}
