/**
 * 星位
 */
public final class StarPoint
{
	/**
	 * Both coordinates are ignored; an instance holds no state.
	 */
	public StarPoint(int x,int y)
	{
	}
}
