import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts josekiMIDlet in MicroEmulator's headless host, as HOST.md describes, and drives its canvas.
 */
final class MidletHost
{
	static josekiMIDlet midlet;
	static BoardCanvas canvas;

	static void start() throws Exception
	{
		final MIDlet before=MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[]{"--appclassloader","system","josekiMIDlet"});
		until(new Callable<Boolean>(){public Boolean call(){return MIDletBridge.getCurrentMIDlet()!=before&&current()!=null;}});
		midlet=(josekiMIDlet)MIDletBridge.getCurrentMIDlet();
		canvas=(BoardCanvas)current();
	}

	static Displayable current()
	{
		MIDlet m=MIDletBridge.getCurrentMIDlet();
		return m==null?null:Display.getDisplay(m).getCurrent();
	}

	static void until(Callable<Boolean> done) throws Exception
	{
		for(int i=0;i<200&&!done.call();++i) Thread.sleep(25);
		if(!done.call()) throw new AssertionError("timed out");
	}

	/** Presses keys given as game actions (Canvas.FIRE, Canvas.LEFT...) or as key codes (Canvas.KEY_NUM0...). */
	static void press(int... keys)
	{
		for(int key:keys)
			canvas.keyPressed(key>=Canvas.KEY_POUND?key:canvas.getKeyCode(key));
	}

	static int stoneAt(int x,int y) throws Exception
	{
		Field f=BoardCanvas.class.getDeclaredField("game");
		f.setAccessible(true);
		return ((JosekiGame)f.get(canvas)).stoneAt(x,y);
	}

	/** Paints the canvas into a size x size image and returns the colour at (x,y). */
	static int pixel(int size,int x,int y)
	{
		Image img=Image.createImage(size,size);
		canvas.paint(img.getGraphics());
		int[] rgb=new int[1];
		img.getRGB(rgb,0,1,x,y,1,1);
		return rgb[0]&0xFFFFFF;
	}
}
