/*
 * Reads a compact move record, in which each move is two letters and branches are bracketed, and
 * hands JosekiGame one step at a time. parseNext looks at the current read position and fills
 * parallel lists of moves and continuation indexes. takeMove then moves the position to the chosen
 * continuation and clears both lists.
 */
import java.io.InputStream;
import java.util.Vector;

/**
 * 读取SGF类型的棋谱（有简化）。
 */
public final class SgfReader
{
	private byte[] data=null;
	private int length;
	private int pos=0;
	private Vector moves=new Vector();
	private Vector movePositions=new Vector();

	public SgfReader(String file,int size) throws Exception
	{
		length=size;
		data=new byte[length];

		InputStream in=file.getClass().getResourceAsStream(file);
		int n=0,r;
		while(n<length&&(r=in.read(data,n,length-n))>0) n+=r;
		in.close();
	}

	public final void reset() {
		pos=0;
		moves.removeAllElements();
		movePositions.removeAllElements();
	}

	/**
	 * 从指定位置读取下一个下法和位置。
	 */
	public final Position readMove(int p)
	{
		// Letters map to 1-based points: 'a' is 1, so "dd" gives (4,4).
		int x=data[p]-'a'+1;
		int y=data[p+1]-'a'+1;
		return new Position(x,y);
	}

	/**
	 * 分析可变的下法。
	 */
	public final int parseVariations(int p)
	{
		int depth=0;
		int count=0;
		// depth tracks the bracket nesting. Only top-level branches are recorded, and the first
		// unmatched ')' ends the list.
		for(int i=p;i<length;++i){
			if(data[i]=='('){
				depth++;
				if(depth==1){
					// 记录分支的第一手及其后的位置
					count++;
					moves.addElement(readMove(i+1));
					// The move starts right after the '(' at i+1, so play resumes three bytes on.
					movePositions.addElement(new Integer(i+3));
				}
			}else if(data[i]==')'){
				depth--;
				if(depth<0) return count;
			}
		}
		return count;
	}

	/**
	 * 分析下一手,返回下法数量。
	 */
	public final int parseNext() {
		int count=0;
		// An immediate ')' ends the branch, giving 0 moves, which makes playNext return false.
		if(data[pos]==')'){
			// 分支结束
		}else if(data[pos]!='('){
			count++;
			// 记录这一手及其后的位置
			moves.addElement(readMove(pos));
			movePositions.addElement(new Integer(pos+2));
		}else{
			// Read all variation positions of this step.
			count=parseVariations(pos);
		}
		return count;
	}

	/**
	 * 根据选择use取出下法和相应位置，其它位置清空。
	 */
	public final Position takeMove(int use) {
		if(moves.size()<=0) return null;
		pos=((Integer)movePositions.elementAt(use)).intValue();
		Position out=(Position)moves.elementAt(use);
		moves.removeAllElements();
		movePositions.removeAllElements();
		return out;
	}

	public final Position getMove(int i) {
		if(moves.size()<=0) return null;
		return (Position) moves.elementAt(i);
	}
}
