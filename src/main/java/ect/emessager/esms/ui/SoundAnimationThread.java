/*
 * Thread that sends codes 0, 1, 2, 3 in turn to the right handler (alternate) or the left handler
 * every delay milliseconds. It loops while the static media player exists and playing is set, then
 * sends code 4 to the left handler.
 */
package ect.emessager.esms.ui;

public class SoundAnimationThread extends Thread {
	
	final MessageListItem item;
	int delay;
	boolean alternate;

	public SoundAnimationThread(MessageListItem messagelistitem, int i, boolean flag) {
		super();
		item = messagelistitem;
		delay = i;
		alternate = flag;
	}

	@Override
	public void run() {
		
		int i = 0;
		while (MessageListItem.mediaPlayer != null && MessageListItem.playing) {
			try {
				// An interrupt only cuts this sleep short; the static flags alone end the loop.
				sleep(delay);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
			if (alternate) {
				item.rightSoundHandler.sendEmptyMessage(i);
			} else {
				item.leftSoundHandler.sendEmptyMessage(i);
			}
			i++;
			// Wraps after 3, so frames repeat 0, 1, 2, 3, 0.
			if (i == 4) {
				i = 0;
			}
		}

		item.leftSoundHandler.sendEmptyMessage(4);
	}
}
