import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StonesTest
{
	/** In a 240 pixel image the board is centred, so grid line n lies at (240-20*cellSize)/2+n*cellSize. */
	private static int at(int line)
	{
		return (240-20*BoardCanvas.cellSize)/2+line*BoardCanvas.cellSize;
	}

	private static void assertStoneAndGrid()
	{
		// pd's stone a little off its intersection; grid line 5 between rows 10 and 11, and beside it.
		assertEquals(0,MidletHost.pixel(240,at(16)+2,at(4)+2));
		assertEquals(0,MidletHost.pixel(240,at(5),at(10)+BoardCanvas.cellSize/2));
		assertEquals(0xE3B37D,MidletHost.pixel(240,at(5)+1,at(10)+BoardCanvas.cellSize/2));
	}

	@Test
	public void playedStonesShowAndFollowTheZoom() throws Exception
	{
		MidletHost.start();
		MidletHost.press(Canvas.FIRE,Canvas.FIRE,Canvas.FIRE,Canvas.FIRE);
		assertStoneAndGrid();
		assertEquals(0xFFFFFF,MidletHost.pixel(240,at(17)+2,at(3)+2));

		MidletHost.press(Canvas.KEY_STAR);
		assertEquals(11,BoardCanvas.cellSize);
		assertStoneAndGrid();
		MidletHost.press(Canvas.KEY_POUND,Canvas.KEY_POUND);
		assertEquals(9,BoardCanvas.cellSize);
		assertStoneAndGrid();
	}
}
