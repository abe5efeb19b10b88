/**
 * 棋盘上的位置，坐标从1开始。
 */
public final class Position
{
	public int x;
	public int y;

	public Position(int x,int y)
	{
		this.x=x;
		this.y=y;
	}

	/**
	 * Two positions are equal when both coordinates match, and any object that is not a Position,
	 * null included, is unequal.
	 */
	public final boolean equals(Object o)
	{
		if(!(o instanceof Position)) return false;
		Position p=(Position)o;
		return x==p.x&&y==p.y;
	}
}
