/*
 * Each test starts the MIDlet in the headless emulator through MidletHost, then checks the board
 * canvas's commands, a round trip through the help form, and the exit command. Screen changes are
 * awaited with MidletHost.until, which polls up to 200 times, 25 ms apart, and fails with an
 * AssertionError if the condition never holds.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MidletTest
{
	@Before
	public void start() throws Exception
	{
		MidletHost.start();
	}

	@Test
	public void startsOnTheBoardWithExitAndHelp() throws Exception
	{
		// Reads the canvas's command list through reflection on Displayable's declared
		// getCommands, with access checks switched off.
		Method m=Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands=(Vector)m.invoke(MidletHost.canvas);
		assertTrue(commands.contains(MidletHost.midlet.exitCommand));
		assertTrue(commands.contains(MidletHost.midlet.helpCommand));
		// Before any key press, (16,4) holds no stone.
		assertEquals(JosekiGame.EMPTY,MidletHost.stoneAt(16,4));
	}

	@Test
	public void helpThenBackReturnsToTheSameBoard() throws Exception
	{
		// The first FIRE offers the opening choices with (16,4) selected, and the second plays
		// Black there, the stone the board must still show after Back.
		MidletHost.press(Canvas.FIRE,Canvas.FIRE);
		MidletHost.canvas.commandAction(MidletHost.midlet.helpCommand,MidletHost.canvas);
		MidletHost.until(new Callable<Boolean>(){public Boolean call(){return MidletHost.current() instanceof Form;}});
		Form help=(Form)MidletHost.current();
		assertTrue(((StringItem)help.get(0)).getText().indexOf("按OK键走棋")>=0);

		// Back goes to the MIDlet's own listener, with the help form as source, while Help went to
		// the canvas.
		MidletHost.midlet.commandAction(MidletHost.midlet.backCommand,help);
		MidletHost.until(new Callable<Boolean>(){public Boolean call(){return MidletHost.current()==MidletHost.canvas;}});
		assertEquals(JosekiGame.BLACK,MidletHost.stoneAt(16,4));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		MidletHost.canvas.commandAction(MidletHost.midlet.exitCommand,MidletHost.canvas);
		// The test passes once the emulator's current MIDlet is no longer a josekiMIDlet.
		MidletHost.until(new Callable<Boolean>(){public Boolean call(){return !(MIDletBridge.getCurrentMIDlet() instanceof josekiMIDlet);}});
	}
}
