/*
 * Drives the live canvas with key presses and checks the board through stoneAt and painted pixels.
 * A further check builds a JosekiGame straight from an SgfReader to test captures. The first FIRE
 * marks the choices. Later FIREs play moves. Arrow keys and keys 1 and 3 move the selection, and
 * key 0 starts again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PlayTest
{
	@Before
	public void start() throws Exception
	{
		MidletHost.start();
	}

	@Test
	public void okPlaysALineToItsFrameAndZeroStartsAgain() throws Exception
	{
		// The first FIRE only marks choices: (16,4) is selected and (17,4) is offered, and no
		// stone is played yet.
		MidletHost.press(Canvas.FIRE);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(16,4));
		assertEquals(JosekiGame.OPTION,MidletHost.stoneAt(17,4));
		// The 3-4 point line: qd oc pc od qf.
		MidletHost.press(Canvas.RIGHT,Canvas.FIRE,Canvas.FIRE);
		// RIGHT moved the selection to (17,4), one FIRE played Black there, and the next played
		// White's oc at (15,3).
		assertEquals(JosekiGame.BLACK,MidletHost.stoneAt(17,4));
		assertEquals(JosekiGame.WHITE,MidletHost.stoneAt(15,3));
		MidletHost.press(Canvas.FIRE,Canvas.FIRE,Canvas.FIRE);
		assertEquals(JosekiGame.BLACK,MidletHost.stoneAt(17,6));
		// After qf at (17,6) ends the line, pixel (20,100) of a 240-pixel paint is still the board
		// colour 0xE3B37D.
		assertEquals(0xE3B37D,MidletHost.pixel(240,20,100));

		MidletHost.press(Canvas.FIRE);
		// One more FIRE past the end of the line turns that pixel black.
		assertEquals(0,MidletHost.pixel(240,20,100));

		MidletHost.press(Canvas.KEY_NUM0);
		// Key 0 clears the board and brings back the board colour, and FIRE then offers the
		// opening choices again.
		assertEquals(JosekiGame.EMPTY,MidletHost.stoneAt(17,4));
		assertEquals(0xE3B37D,MidletHost.pixel(240,20,100));
		MidletHost.press(Canvas.FIRE);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(16,4));
	}

	@Test
	public void selectionWrapsAndOkFollowsTheChosenBranch() throws Exception
	{
		// With two choices, each move toggles: LEFT wraps from (16,4) to (17,4), key 3 goes back,
		// key 1 goes forward and UP goes back again.
		MidletHost.press(Canvas.FIRE,Canvas.LEFT);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(17,4));
		MidletHost.press(Canvas.KEY_NUM3);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(16,4));
		MidletHost.press(Canvas.KEY_NUM1);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(17,4));
		MidletHost.press(Canvas.UP);
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(16,4));

		// pd, then White's 3-3 invasion qc, then Black's block at pc, the second of two.
		MidletHost.press(Canvas.FIRE,Canvas.FIRE,Canvas.FIRE,Canvas.FIRE,Canvas.DOWN);
		// After the four FIREs, White's qc stands at (17,3) with Black's replies offered, and DOWN
		// has moved the selection to (16,3).
		assertEquals(JosekiGame.WHITE,MidletHost.stoneAt(17,3));
		assertEquals(JosekiGame.SELECTED_OPTION,MidletHost.stoneAt(16,3));
		MidletHost.press(Canvas.FIRE,Canvas.FIRE);
		// FIRE plays the chosen pc, and the next FIRE plays White's following move at (17,4).
		assertEquals(JosekiGame.BLACK,MidletHost.stoneAt(16,3));
		assertEquals(JosekiGame.WHITE,MidletHost.stoneAt(17,4));
	}

	@Test
	public void aMoveRemovesAWholeGroupWithoutLibertiesOnly() throws Exception
	{
		// ra sb sc sa rb: Black's sc leaves White's sb a liberty, Black's rb takes the last one of sa and sb.
		JosekiGame game=new JosekiGame(new SgfReader("/capture.txt",48440));
		game.playNext();
		game.playNext();
		game.playNext();
		// SGF letters map to 1-based coordinates, a to 1 and s to 19, so sb is (19,2), sa is
		// (19,1) and rb is (18,2).
		assertEquals(JosekiGame.WHITE,game.stoneAt(19,2));
		game.playNext();
		game.playNext();
		// Both White stones go together, while Black's rb and sc stay.
		assertEquals(JosekiGame.EMPTY,game.stoneAt(19,1));
		assertEquals(JosekiGame.EMPTY,game.stoneAt(19,2));
		assertEquals(JosekiGame.BLACK,game.stoneAt(18,2));
		assertEquals(JosekiGame.BLACK,game.stoneAt(19,3));
		// playNext returns false once the record has no move left.
		assertFalse(game.playNext());
	}
}
