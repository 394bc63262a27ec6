/*
 * Plays one looping MIDI track at a time, chosen by scene index, and applies a volume kept between
 * 0 and 100 through the player's VolumeControl. Playback and volume errors are swallowed.
 * onCollision vibrates through the Display that the MIDlet stores.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

// 声音播放类。
class SoundPlayer {
	static Player player; // 当前的音乐
	static final String[] musicFiles = { "/sound/fp.mid", // 场景0
			"/sound/bg01.mid", // 场景1
			"/sound/bg02.mid" // 场景2
	};

	static int volume = 50; // 实际的音量 0～100
	static boolean soundOn = true; // 音效开关
	static Display display;

	public static void onInit() {
	}

	// 设定音量
	// 参数说明：v..音量(0～100)
	public static void setVolume(int v) {
		volume = v;
		if (volume > 100) {
			volume = 100;
		}
		if (volume < 0) {
			volume = 0;
		}
		// No player after stopPlayback: the host hides the canvas after destroyApp.
		if (player == null)
			return;
		VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
		// The clamped value goes to volume, while the control receives v as passed in.
		vc.setLevel(v);
	}

	// 调整音量
	// 参数说明：b..true增加，false减少
	public static void adjustVolume(boolean b) {
		try {
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			int diff = 10;
			if (b)
				volume += diff;
			else
				volume -= diff;
			if (volume > 100) {
				volume = 100;
			}
			if (volume < 0) {
				volume = 0;
				vc.setMute(true);
				player.stop();
			}
			// Example: from 0, one step up reaches 10, which unmutes and restarts the current
			// track that dropping below 0 had stopped.
			if (volume == diff && b == true) {
				vc.setMute(false);
				playTrack(currentTrack);
			}
			vc.setLevel(volume);
		} catch (Exception es) {
		}
	}

	static int currentTrack = -1;

	public static void playTrack(int index) {
		try {
			if (player != null) {
				player.stop();
				player.close();
			}
			player = null;
			System.gc();
			// The old player is stopped and closed before the next one is created, and realize and
			// prefetch run before the volume is set and playback starts.
			player = Manager.createPlayer(
					Class.forName("SoundPlayer").getResourceAsStream(musicFiles[index]), "audio/midi");
			player.realize();
			player.prefetch();
			player.addPlayerListener(new PlayerListener() {
				public void playerUpdate(Player player, String event, Object eventData) {
					// Restarting on end of media loops the track.
					if (event == PlayerListener.END_OF_MEDIA) {
						try {
							player.start();
						} catch (Exception e) {
						}
					}
				}
			});
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			vc.setLevel(volume);
			// currentTrack changes only when the whole setup succeeds.
			currentTrack = index;
		} catch (Exception e1) {
		}
		try {
			if (player != null)
				player.start();
		}

		catch (MediaException ee) {
			GameLoop.logText += ee + " " + index + "play music exception";
		}
	}

	public static void stopPlayback() {
		try {
			player.stop();
			player.close();

		} catch (Exception ee) {
		} finally {
			// Nulling the player here makes setVolume return early afterwards.
			player = null;
		}
	}

	// Collision feedback: a short vibration while sound is on.
	public static void onCollision() {
		if (soundOn)
			display.vibrate(100);
	}
}
