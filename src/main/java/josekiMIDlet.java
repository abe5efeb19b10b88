/*
 * Builds the reader, the game and the board canvas once, plus a help form, and switches the
 * display between the canvas and the form. The canvas forwards exit and help to handleCommand. The
 * form's own listener handles back and exit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet主程序。
 */
public class josekiMIDlet extends MIDlet implements CommandListener
{
	public final Command exitCommand=new Command("退出",Command.EXIT,1);
	public final Command helpCommand=new Command("帮助",Command.HELP,2);
	public final Command backCommand=new Command("返回",Command.BACK,1);
	private BoardCanvas canvas=null;
	private Form helpForm=null;
	private StringItem helpText=null;

	public josekiMIDlet() throws Exception
	{
		// The reader loads 48440 bytes from the /SGF.txt resource; any failure propagates out of
		// this constructor.
		canvas=new BoardCanvas(this,new JosekiGame(new SgfReader("/SGF.txt",48440)));
		helpForm=new Form("帮助");
		helpText=new StringItem("","手机版围棋定式大辞典。按OK键走棋，按0键恢复。有可选的变化时，上下左右键可以选择落子位置。棋盘外出现黑框时表明此定式已显示完毕。(c) 2003 www.go-author.example\n"
		+"本产品由云弈工作室(studio.example)在张三原作品的基础上加入了云弈工作室手机围棋对弈的操作界面,除了界面的部分代码,版权归张三所有.");
		helpForm.append(helpText);
		helpForm.addCommand(backCommand);
		helpForm.addCommand(exitCommand);
		helpForm.setCommandListener(this);
	}

	public final void startApp()
	{
		// The canvas is set only on the first start, so resuming after a pause keeps whichever
		// screen was showing.
		Displayable disp = Display.getDisplay(this).getCurrent();
		if (disp == null) Display.getDisplay(this).setCurrent(canvas);
	}
	
	public final void handleCommand(Command c)
	{
		if(c==exitCommand){
			notifyDestroyed();
		}else if(c==helpCommand){
			Display.getDisplay(this).setCurrent(helpForm);
		}
	}
	
	public final void destroyApp(boolean unconditional){}
	
	public final void pauseApp(){}

	public final void commandAction(Command c,Displayable d)
	{
		if(c==exitCommand){
			notifyDestroyed();
		}else if(c==backCommand){
			Display.getDisplay(this).setCurrent(canvas);
		}
	}
}
