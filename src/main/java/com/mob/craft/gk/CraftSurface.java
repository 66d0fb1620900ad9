/*
 * A GL view that acts as its own renderer and connects an Android activity to a native game
 * engine. The GL thread's callbacks drive nativeInit, nativeResize and nativeRender. Touch events
 * and purchase results are passed to native entry points as numbered events. Static methods look
 * sounds up by name, playing short effects through a SoundPool and looping music through a single
 * MediaPlayer. Shop, store, banner and exit requests go to the hosting CraftActivity through the
 * static context. initSound must run before any effect is played, and onPause, onResume and
 * onDestroy keep the native side, the frame timer and the audio in step with the activity
 * lifecycle.
 */
package com.mob.craft.gk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CraftSurface extends GLSurfaceView implements GLSurfaceView.Renderer {

	private native void nativeInit();

	private native void nativeResize(int w, int h);

	private native void nativeRender(float timeStep);

	private native void nativeDestroy();

	private native void nativePause();

	private native void nativeResume();

	private native void nativeEvent1(int eventNum, int param1, int param2);

	private native void nativeEvent2(int eventNum, int param1, int param2,
			int param3, int param4);

	private native void nativeUserEvent(int eventNum, int param1, int param2);

	/**
	 * Event numbers passed as the first argument to the native event entry points. Values 3 to 5
	 * go with one pointer through nativeEvent1, 6 to 8 go with two pointers through nativeEvent2,
	 * and MU_SUCCESS_BUY_EVENT goes through nativeUserEvent.
	 */
	private final int MU_POINTER_PRESS_EVENT = 3;
	private final int MU_POINTER_RELEASE_EVENT = 4;
	private final int MU_POINTER_MOVE_EVENT = 5;
	private final int MU_POINTER_MPRESS_EVENT = 6;
	private final int MU_POINTER_MRELEASE_EVENT = 7;
	private final int MU_POINTER_MMOVE_EVENT = 8;
	private final int MU_ACCELERATION_EVENT = 9;
	private final int MU_SUCCESS_BUY_EVENT = 10000;

	/**
	 * Frame-rate state used by onDrawFrame. It holds the frames counted in the current window and
	 * the estimate from the last completed window, which stays 0 until one completes. It also
	 * holds the window start and last frame times in milliseconds.
	 */
	private float m_FPS_framesThisSecond = 0;
	private float m_estFramesPerSecond = 0;
	private long m_FPS_lastSecondStart = System.currentTimeMillis();
	private long m_lastUpdateTime = System.currentTimeMillis();
	/**
	 * The highest estimate seen so far. It replaces any estimate below 10, so a slow window does
	 * not lower the value sent to native.
	 */
	private float m_estFramesPerSecondMax = 0;

	/**
	 * Set by every constructor, so the last view built owns it. The static methods cast it to
	 * CraftActivity, so the view must be created with that activity as its context.
	 */
	private static Context context;

	static AudioManager audioManager; // 우리가 조정할 사운드 매니저를 작성합니다.
	/**
	 * Holds the sample IDs returned by load in initSound. It is null before initSound and after
	 * onDestroy, and mu_sndPlay uses it without a null check.
	 */
	static SoundPool m_soundPool;
	/**
	 * The bgm_ fields hold raw resource IDs for MediaPlayer, while the sound_ fields hold
	 * SoundPool sample IDs. All of them stay 0 until initSound runs.
	 */
	static int bgm_battle01 = 0;
	static int bgm_boss_normal = 0;
	static int bgm_boss01 = 0;
	static int bgm_clear04 = 0;
	static int bgm_main01 = 0;
	static int sound_aviation = 0;
	static int sound_battlecannon_attack = 0;
	static int sound_battlecannon_die = 0;
	static int sound_boss1_die = 0;
	static int sound_boss1_special = 0;
	static int sound_boss2_die = 0;
	static int sound_boss3_appear = 0;
	static int sound_boss3_chainlightning_shot = 0;
	static int sound_boss3_die = 0;
	static int sound_boss3_frostwave_hit = 0;
	static int sound_boss3_frostwave = 0;
	static int sound_building_buildtime = 0;
	static int sound_building_destroyed_01 = 0;
	static int sound_destroyer_attack = 0;
	static int sound_destroyer_die = 0;
	static int sound_enterflies_die = 0;
	static int sound_enterflies_flyattack = 0;
	static int sound_enterflies_flyopen = 0;
	static int sound_finalwave = 0;
	static int sound_fireblaster_attack = 0;
	static int sound_fireblaster_die = 0;
	static int sound_gamestop = 0;
	static int sound_ggangchest = 0;
	static int sound_guardcannon_shot = 0;
	static int sound_hugewave = 0;
	static int sound_icon_touch = 0;
	static int sound_mainbutton = 0;
	static int sound_mothership_attack = 0;
	static int sound_mothership_cannon_boom = 0;
	static int sound_mothership_cannon_shot = 0;
	static int sound_mothership_die = 0;
	static int sound_mothership_flamewave_hit = 0;
	static int sound_mothership_flamewave = 0;
	static int sound_mothership_frostboom_boom = 0;
	static int sound_mothership_maelstrom_boom = 0;
	static int sound_mothership_open = 0;
	static int sound_mothership_special = 0;
	static int sound_mothership345up_attack = 0;
	static int sound_papereffect = 0;
	static int sound_shipbuilding = 0;
	static int sound_shoppage_buy = 0;
	static int sound_shoppage_press = 0;
	static int sound_sloop_attack = 0;
	static int sound_sloop_die = 0;
	static int sound_stagestart = 0;
	static int sound_striker_attack = 0;
	static int sound_striker_die = 0;
	static int sound_unit_bombomb_die = 0;
	static int sound_unit_bombomb_explosion = 0;
	static int sound_upgradepage_upgrade = 0;
	static int sound_youlose = 0;

	static int m_nCurrentSound = 0;
	/**
	 * The single background music player. mu_sndPlayBackground and mu_sndStopBackground release it
	 * and set it to null, so at most one track plays at a time.
	 */
	static MediaPlayer m_mediaPlayer = null;

	/**
	 * Last pointer position, written by onTouchEvent and also by onSensorChanged. The second array
	 * holds the second pointer in two-finger events.
	 */
	private int[] m_mouse_point = new int[2];
	private int[] m_mouse_point2 = new int[2];

	/**
	 * Counters only written to the log.
	 */
	int resumeCount = 0;
	int surfaceChangedCount = 0;
	int surfaceCreatedCount = 0;
	/**
	 * Set to 1 between onPause and onResume. While it is 1, onDrawFrame neither renders nor counts
	 * frames.
	 */
	int isPause = 0;

	////////////////////////////////////////////////////////////////////////////////
	public CraftSurface(Context c) {
		super(c);
		// The view registers itself as the renderer, so the GL thread calls onSurfaceCreated,
		// onSurfaceChanged and onDrawFrame on this same object.
		setRenderer(this);
		requestFocus();
		setFocusableInTouchMode(true);
		context = c;
		surfaceCreatedCount = 0;
		surfaceChangedCount = 0;
		resumeCount = 0;
		Log.d("HogletSurface", "START");
		isPause = 0;
	}

	public CraftSurface(Context c, AttributeSet attribute) {
		// Same setup as the one-argument constructor, used when the view is inflated from a
		// layout.
		super(c, attribute);
		setRenderer(this);
		requestFocus();
		setFocusableInTouchMode(true);
		context = c;
		surfaceCreatedCount = 0;
		surfaceChangedCount = 0;
		resumeCount = 0;
		Log.d("HogletSurface", "START WITH ATTR");
		isPause = 0;
	}

	//////////////////////////////////////////////////////////////////////////////
	public void onPurchase(int a_nResult) {
		// The result, 1 for bought and 0 for not, goes to native unchanged, with the second
		// parameter fixed at 0.
		Log.d("CHI-APP", "onPurchase : " + a_nResult);
		nativeUserEvent(MU_SUCCESS_BUY_EVENT, a_nResult, 0);
	}

	public void onDestroy() {
		// Music is stopped before the pool is released, and the static audio fields are cleared.
		// initSound must run again before mu_sndPlay is used.
		Log.d("MUSDK", "onDestroy");
		mu_sndStopBackground("");
		m_soundPool.release();
		m_soundPool = null;
		audioManager = null;

		m_mediaPlayer = null;
	}

	public void onPause() {
		Log.d("MUSDK", "onPause");
		// Returns once the GL thread has paused, so no frame is rendered while nativePause runs or
		// until onResume.
		super.onPause();
		nativePause();
		isPause = 1;
		// Only the background music is stopped here; effects already playing in the pool are left
		// as they are.
		mu_sndStopBackground("");
	}

	public void onResume() {
		Log.d("MUSDK", "onResume");
		// nativeResume and the timer reset run before super.onResume restarts the GL thread. The
		// first frame after a pause therefore starts a fresh one-second window instead of counting
		// the paused time. The old estimate is kept, so rendering resumes at once.
		nativeResume();
		m_lastUpdateTime = m_FPS_lastSecondStart = System.currentTimeMillis();
		m_FPS_framesThisSecond = 0;
		resumeCount++;
		isPause = 0;
		super.onResume();
	}

	public void onDrawFrame(GL10 gl) {
		// Runs on the GL thread. A frame is skipped, and not counted, while paused or while
		// CraftActivity.m_nSync is 1. The flag is held at 1 for the whole frame and cleared at its
		// end.
		if (isPause == 0 && CraftActivity.m_nSync != 1) {
			CraftActivity.m_nSync = 1;
			// nativeRender receives the estimated frames per second, not the elapsed time. The
			// estimate is 0 until the first window of more than 1000 ms completes, so frames are
			// counted but nothing is rendered.
			if (m_estFramesPerSecond > 0)
				nativeRender(m_estFramesPerSecond); // Native 측에서 화면을 갱신.
			
			m_FPS_framesThisSecond++;
			m_lastUpdateTime = System.currentTimeMillis();
			// Example: if 58 frames have been counted once more than 1000 ms have passed, the
			// estimate and the maximum both become 58. A later window with 7 frames is below 10,
			// so the estimate becomes the maximum, 58. If the very first window has fewer than 10
			// frames, the maximum is still 0 and rendering stays off for another window.
			if (m_lastUpdateTime - m_FPS_lastSecondStart > 1000) {
				m_FPS_lastSecondStart = m_lastUpdateTime;
				m_estFramesPerSecond = m_FPS_framesThisSecond;
				if (m_estFramesPerSecond < 10) {
					m_estFramesPerSecond = m_estFramesPerSecondMax;
				}
				m_FPS_framesThisSecond = 0;
	
				// The maximum is updated after the replacement, so a replaced value never raises
				// it.
				if (m_estFramesPerSecondMax < m_estFramesPerSecond)
					m_estFramesPerSecondMax = m_estFramesPerSecond;
			}
			
			CraftActivity.m_nSync = 0;
		}
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Called by the GL thread after onSurfaceCreated and on every size change, with the new
		// width and height in pixels.
		nativeResize(w, h); // Native 측에서 화면의 해상도 변화를 처리 시킨다
		surfaceChangedCount++;
		Log.d("onSurfaceChanged", ":" + resumeCount + "," + surfaceChangedCount + "," + surfaceCreatedCount);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		surfaceCreatedCount++;
		// Runs on the GL thread each time a surface is created, which can happen again after the
		// GL context is lost. nativeInit may therefore run more than once over the view's life.
		nativeInit(); // Native 측에서 초기화 코드를 수행시킨다.
		Log.d("onSurfaceCreated", ":" + resumeCount + "," + surfaceChangedCount + "," + surfaceCreatedCount);
	}

	public void onSensorChanged(float[] values) {
		// values must hold at least six entries, and the first three minus the next three give x,
		// y and z. x and y, truncated to int, overwrite the stored pointer position, which a later
		// touch overwrites in turn. z is only logged, and nothing is sent to native.
		float x = values[0] - values[3];
		float y = values[1] - values[4];
		float z = values[2] - values[5];

		m_mouse_point[0] = (int) x;
		m_mouse_point[1] = (int) y;

		Log.d("SENSOR", x + "," + y + "," + z);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back is consumed on key down, so the exit dialog is shown only from onKeyUp. The volume
		// keys raise or lower the music stream, the stream the SoundPool was created on, and show
		// the system volume UI. Returning false for any other key leaves it to default handling.
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			result = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			result = true;
			break;
		default:
			break;
		}
		
		return result;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// On release, Back opens a confirmation dialog built with the static context. Its positive
		// button calls exitActivity, and its negative button only cancels the dialog. The volume
		// keys use ADJUST_SAME, which shows the volume UI without changing the level that
		// onKeyDown already changed.
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// 종료 확인 다이얼로그를 생성한다.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("종료");
			builder.setMessage("종료하시겠습니까?");

			// 버튼 이름 지정.
			builder.setPositiveButton("종료", new DialogInterface.OnClickListener() {
				// ok버튼을 누를시 리스너
				public void onClick(DialogInterface dialog, int which) {
					exitActivity();
				}
			});

			builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				// no버튼을 누를시 리스너
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			// show returns at once, so the key counts as handled whichever button is chosen later.
			builder.show();

			result = true;
		}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_SAME,
					AudioManager.FLAG_SHOW_UI);
			result = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_SAME,
					AudioManager.FLAG_SHOW_UI);
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int count = event.getPointerCount();
		int event_id;

		// Only the first two pointers are read. A third finger's press or release is sent with them.
		if (count > 2) {
			count = 2; // 읽을 이벤트의 최대 갯수가 2개로 멀티 터치는 두개까지 가능합니다.
		}
		// The action code without its pointer index is compared: down, up and move for one pointer,
		// pointer down, pointer up and move for two. Any other code is consumed without reaching
		// native.
		event_id = event.getActionMasked(); // 이벤트 아이디값을 저장
		// Example sequence: one finger touches and is sent as a single press. A second finger
		// joins, giving ACTION_POINTER_DOWN with count 2, sent as a two-point press. When the
		// second finger lifts, ACTION_POINTER_UP still has count 2 and is sent as a two-point
		// release. After that, moves of the remaining finger are single moves and its lift is a
		// single release.
		if (count < 2) {
			m_mouse_point[0] = (int) event.getX();
			m_mouse_point[1] = (int) event.getY();

			if (event_id == MotionEvent.ACTION_DOWN) {
				nativeEvent1(MU_POINTER_PRESS_EVENT, m_mouse_point[0],
						m_mouse_point[1]);
			}// 터치
			else if (event_id == MotionEvent.ACTION_UP) {
				nativeEvent1(MU_POINTER_RELEASE_EVENT, m_mouse_point[0],
						m_mouse_point[1]);
			}// 때었을때
			else if (event_id == MotionEvent.ACTION_MOVE) {
				nativeEvent1(MU_POINTER_MOVE_EVENT, m_mouse_point[0],
						m_mouse_point[1]);
			}// 끌었을때
		} else {
			// Pointer indices 0 and 1 are read in event order. When exactly two pointers are down,
			// the lifting pointer is still among them for ACTION_POINTER_UP, so the release
			// carries its last position.
			m_mouse_point[0] = (int) event.getX(0);
			m_mouse_point[1] = (int) event.getY(0);
			
			m_mouse_point2[0] = (int) event.getX(1);
			m_mouse_point2[1] = (int) event.getY(1);

			if (event_id == MotionEvent.ACTION_POINTER_DOWN) {
				nativeEvent2(MU_POINTER_MPRESS_EVENT, m_mouse_point[0],
						m_mouse_point[1], m_mouse_point2[0], m_mouse_point2[1]);
			}// 터치
			else if (event_id == MotionEvent.ACTION_POINTER_UP) {
				nativeEvent2(MU_POINTER_MRELEASE_EVENT, m_mouse_point[0],
						m_mouse_point[1], m_mouse_point2[0], m_mouse_point2[1]);
			}// 때었을때
			else if (event_id == MotionEvent.ACTION_MOVE) {
				nativeEvent2(MU_POINTER_MMOVE_EVENT, m_mouse_point[0],
						m_mouse_point[1], m_mouse_point2[0], m_mouse_point2[1]);
			}// 끌었을때
		}

		return true;
	}

	public void initSound() {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);// 오디오 메니저
		// Up to 5 effects can play at once on the music stream. load returns a sample ID at once
		// while decoding continues in the background, so a play requested before a sample finishes
		// loading may be silent.
		m_soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); // 사운드풀

		// 초기화
		bgm_battle01 = R.raw.bgm_battle01;
		bgm_boss_normal = R.raw.bgm_boss_normal;
		bgm_boss01 = R.raw.bgm_boss01;
		bgm_clear04 = R.raw.bgm_clear04;
		bgm_main01 = R.raw.bgm_main01;
		
		// Each sample ID is stored in the field of the same name, which mu_sndPlay looks up by
		// string.
		sound_aviation = m_soundPool
				.load(getContext(), R.raw.sound_aviation, 1);
		sound_battlecannon_attack = m_soundPool.load(getContext(),
				R.raw.sound_battlecannon_attack, 1);
		sound_battlecannon_die = m_soundPool.load(getContext(),
				R.raw.sound_battlecannon_die, 1);
		sound_boss1_die = m_soundPool
				.load(getContext(), R.raw.sound_boss1_die, 1);
		sound_boss1_special = m_soundPool.load(getContext(),
				R.raw.sound_boss1_special, 1);
		sound_boss2_die = m_soundPool
				.load(getContext(), R.raw.sound_boss2_die, 1);
		sound_boss3_appear = m_soundPool.load(getContext(),
				R.raw.sound_boss3_appear, 1);
		sound_boss3_chainlightning_shot = m_soundPool.load(getContext(),
				R.raw.sound_boss3_chainlightning_shot, 1);
		sound_boss3_die = m_soundPool
				.load(getContext(), R.raw.sound_boss3_die, 1);
		sound_boss3_frostwave_hit = m_soundPool.load(getContext(),
				R.raw.sound_boss3_frostwave_hit, 1);
		sound_boss3_frostwave = m_soundPool.load(getContext(),
				R.raw.sound_boss3_frostwave, 1);
		sound_building_buildtime = m_soundPool.load(getContext(),
				R.raw.sound_building_buildtime, 1);
		sound_building_destroyed_01 = m_soundPool.load(getContext(),
				R.raw.sound_building_destroyed_01, 1);
		sound_destroyer_attack = m_soundPool.load(getContext(),
				R.raw.sound_destroyer_attack, 1);
		sound_destroyer_die = m_soundPool.load(getContext(),
				R.raw.sound_destroyer_die, 1);
		sound_enterflies_die = m_soundPool.load(getContext(),
				R.raw.sound_enterflies_die, 1);
		sound_enterflies_flyattack = m_soundPool.load(getContext(),
				R.raw.sound_enterflies_flyattack, 1);
		sound_enterflies_flyopen = m_soundPool.load(getContext(),
				R.raw.sound_enterflies_flyopen, 1);
		sound_finalwave = m_soundPool.load(getContext(),
				R.raw.sound_finalwave, 1);
		sound_fireblaster_attack = m_soundPool.load(getContext(),
				R.raw.sound_fireblaster_attack, 1);
		sound_fireblaster_die = m_soundPool.load(getContext(),
				R.raw.sound_fireblaster_die, 1);
		sound_gamestop = m_soundPool.load(getContext(), R.raw.sound_gamestop,
				1);
		sound_ggangchest = m_soundPool.load(getContext(), R.raw.sound_ggangchest,
				1);
		sound_guardcannon_shot = m_soundPool.load(getContext(),
				R.raw.sound_guardcannon_shot, 1);
		sound_hugewave = m_soundPool.load(getContext(), R.raw.sound_hugewave,
				1);
		sound_icon_touch = m_soundPool.load(getContext(),
				R.raw.sound_icon_touch, 1);
		sound_mainbutton = m_soundPool.load(getContext(),
				R.raw.sound_mainbutton, 1);
		sound_mothership_attack = m_soundPool.load(getContext(),
				R.raw.sound_mothership_attack, 1);
		sound_mothership_cannon_boom = m_soundPool.load(getContext(),
				R.raw.sound_mothership_cannon_boom, 1);
		sound_mothership_cannon_shot = m_soundPool.load(getContext(),
				R.raw.sound_mothership_cannon_shot, 1);
		sound_mothership_die = m_soundPool.load(getContext(),
				R.raw.sound_mothership_die, 1);
		sound_mothership_flamewave_hit = m_soundPool.load(getContext(),
				R.raw.sound_mothership_flamewave_hit, 1);
		sound_mothership_flamewave = m_soundPool.load(getContext(),
				R.raw.sound_mothership_flamewave, 1);
		sound_mothership_frostboom_boom = m_soundPool.load(getContext(),
				R.raw.sound_mothership_frostboom_boom, 1);
		sound_mothership_maelstrom_boom = m_soundPool.load(getContext(),
				R.raw.sound_mothership_maelstrom_boom, 1);
		sound_mothership_open = m_soundPool.load(getContext(),
				R.raw.sound_mothership_open, 1);
		sound_mothership_special = m_soundPool.load(getContext(),
				R.raw.sound_mothership_special, 1);
		sound_mothership345up_attack = m_soundPool.load(getContext(),
				R.raw.sound_mothership345up_attack, 1);
		sound_papereffect = m_soundPool.load(getContext(),
				R.raw.sound_papereffect, 1);
		sound_shipbuilding = m_soundPool.load(getContext(),
				R.raw.sound_shipbuilding, 1);
		sound_shoppage_buy = m_soundPool.load(getContext(),
				R.raw.sound_shoppage_buy, 1);
		sound_shoppage_press = m_soundPool.load(getContext(),
				R.raw.sound_shoppage_press, 1);
		sound_sloop_attack = m_soundPool.load(getContext(),
				R.raw.sound_sloop_attack, 1);
		sound_sloop_die = m_soundPool.load(getContext(),
				R.raw.sound_sloop_die, 1);
		sound_stagestart = m_soundPool.load(getContext(),
				R.raw.sound_stagestart, 1);
		sound_striker_attack = m_soundPool.load(getContext(),
				R.raw.sound_striker_attack, 1);
		sound_striker_die = m_soundPool.load(getContext(),
				R.raw.sound_striker_die, 1);
		sound_unit_bombomb_die = m_soundPool.load(getContext(),
				R.raw.sound_unit_bombomb_die, 1);
		sound_unit_bombomb_explosion = m_soundPool.load(getContext(),
				R.raw.sound_unit_bombomb_explosion, 1);
		sound_upgradepage_upgrade = m_soundPool.load(getContext(),
				R.raw.sound_upgradepage_upgrade, 1);
		sound_youlose = m_soundPool.load(getContext(), R.raw.sound_youlose, 1);

	} // 초기화

	public static void mu_sndPlay(String sndName) {
		int nSound = 0;

		// Names are compared, ignoring case, against the sound_ field names, and an unknown name
		// returns without playing. A null name throws.
		if (sndName.equalsIgnoreCase("sound_aviation"))
			nSound = sound_aviation;
		else if (sndName.equalsIgnoreCase("sound_battlecannon_attack"))
			nSound = sound_battlecannon_attack;
		else if (sndName.equalsIgnoreCase("sound_battlecannon_die"))
			nSound = sound_battlecannon_die;
		else if (sndName.equalsIgnoreCase("sound_boss1_die"))
			nSound = sound_boss1_die;
		else if (sndName.equalsIgnoreCase("sound_boss1_special"))
			nSound = sound_boss1_special;
		else if (sndName.equalsIgnoreCase("sound_boss2_die"))
			nSound = sound_boss2_die;
		else if (sndName.equalsIgnoreCase("sound_boss3_appear"))
			nSound = sound_boss3_appear;
		else if (sndName.equalsIgnoreCase("sound_boss3_chainlightning_shot"))
			nSound = sound_boss3_chainlightning_shot;
		else if (sndName.equalsIgnoreCase("sound_boss3_die"))
			nSound = sound_boss3_die;
		else if (sndName.equalsIgnoreCase("sound_boss3_frostwave_hit"))
			nSound = sound_boss3_frostwave_hit;
		else if (sndName.equalsIgnoreCase("sound_boss3_frostwave"))
			nSound = sound_boss3_frostwave;
		else if (sndName.equalsIgnoreCase("sound_building_buildtime"))
			nSound = sound_building_buildtime;
		else if (sndName.equalsIgnoreCase("sound_building_destroyed_01"))
			nSound = sound_building_destroyed_01;
		else if (sndName.equalsIgnoreCase("sound_destroyer_attack"))
			nSound = sound_destroyer_attack;
		else if (sndName.equalsIgnoreCase("sound_destroyer_die"))
			nSound = sound_destroyer_die;
		else if (sndName.equalsIgnoreCase("sound_enterflies_die"))
			nSound = sound_enterflies_die;
		else if (sndName.equalsIgnoreCase("sound_enterflies_flyattack"))
			nSound = sound_enterflies_flyattack;
		else if (sndName.equalsIgnoreCase("sound_enterflies_flyopen"))
			nSound = sound_enterflies_flyopen;
		else if (sndName.equalsIgnoreCase("sound_finalwave"))
			nSound = sound_finalwave;
		else if (sndName.equalsIgnoreCase("sound_fireblaster_attack"))
			nSound = sound_fireblaster_attack;
		else if (sndName.equalsIgnoreCase("sound_fireblaster_die"))
			nSound = sound_fireblaster_die;
		else if (sndName.equalsIgnoreCase("sound_gamestop"))
			nSound = sound_gamestop;
		else if (sndName.equalsIgnoreCase("sound_ggangchest"))
			nSound = sound_ggangchest;
		else if (sndName.equalsIgnoreCase("sound_guardcannon_shot"))
			nSound = sound_guardcannon_shot;
		else if (sndName.equalsIgnoreCase("sound_hugewave"))
			nSound = sound_hugewave;
		else if (sndName.equalsIgnoreCase("sound_icon_touch"))
			nSound = sound_icon_touch;
		else if (sndName.equalsIgnoreCase("sound_mainbutton"))
			nSound = sound_mainbutton;
		else if (sndName.equalsIgnoreCase("sound_mothership_attack"))
			nSound = sound_mothership_attack;
		else if (sndName.equalsIgnoreCase("sound_mothership_cannon_boom"))
			nSound = sound_mothership_cannon_boom;
		else if (sndName.equalsIgnoreCase("sound_mothership_cannon_shot"))
			nSound = sound_mothership_cannon_shot;
		else if (sndName.equalsIgnoreCase("sound_mothership_die"))
			nSound = sound_mothership_die;
		else if (sndName.equalsIgnoreCase("sound_mothership_flamewave_hit"))
			nSound = sound_mothership_flamewave_hit;
		else if (sndName.equalsIgnoreCase("sound_mothership_flamewave"))
			nSound = sound_mothership_flamewave;
		else if (sndName.equalsIgnoreCase("sound_mothership_frostboom_boom"))
			nSound = sound_mothership_frostboom_boom;
		else if (sndName.equalsIgnoreCase("sound_mothership_maelstrom_boom"))
			nSound = sound_mothership_maelstrom_boom;
		else if (sndName.equalsIgnoreCase("sound_mothership_open"))
			nSound = sound_mothership_open;
		else if (sndName.equalsIgnoreCase("sound_mothership_special"))
			nSound = sound_mothership_special;
		else if (sndName.equalsIgnoreCase("sound_mothership345up_attack"))
			nSound = sound_mothership345up_attack;
		else if (sndName.equalsIgnoreCase("sound_papereffect"))
			nSound = sound_papereffect;
		else if (sndName.equalsIgnoreCase("sound_shipbuilding"))
			nSound = sound_shipbuilding;
		else if (sndName.equalsIgnoreCase("sound_shoppage_buy"))
			nSound = sound_shoppage_buy;
		else if (sndName.equalsIgnoreCase("sound_shoppage_press"))
			nSound = sound_shoppage_press;
		else if (sndName.equalsIgnoreCase("sound_sloop_attack"))
			nSound = sound_sloop_attack;
		else if (sndName.equalsIgnoreCase("sound_sloop_die"))
			nSound = sound_sloop_die;
		else if (sndName.equalsIgnoreCase("sound_stagestart"))
			nSound = sound_stagestart;
		else if (sndName.equalsIgnoreCase("sound_striker_attack"))
			nSound = sound_striker_attack;
		else if (sndName.equalsIgnoreCase("sound_striker_die"))
			nSound = sound_striker_die;
		else if (sndName.equalsIgnoreCase("sound_unit_bombomb_die"))
			nSound = sound_unit_bombomb_die;
		else if (sndName.equalsIgnoreCase("sound_unit_bombomb_explosion"))
			nSound = sound_unit_bombomb_explosion;
		else if (sndName.equalsIgnoreCase("sound_upgradepage_upgrade"))
			nSound = sound_upgradepage_upgrade;
		else if (sndName.equalsIgnoreCase("sound_youlose"))
			nSound = sound_youlose;
		else
			return;
		
		// Plays on both channels at full volume, with priority 1, no loop and normal rate. This
		// needs initSound to have run, with no onDestroy since.
		m_soundPool.play(nSound, 1, 1, 1, 0, 1.0f);
	}// 효과음 재생

	public static void mu_sndPlayBackground(String sndName) {
		int nSound = 0;
		
		// An unknown name returns before the current player is touched, so music already playing
		// continues.
		if (sndName.equalsIgnoreCase("bgm_battle01"))
			nSound = bgm_battle01;
		else if (sndName.equalsIgnoreCase("bgm_boss_normal"))
			nSound = bgm_boss_normal;
		else if (sndName.equalsIgnoreCase("bgm_boss01"))
			nSound = bgm_boss01;
		else if (sndName.equalsIgnoreCase("bgm_clear04"))
			nSound = bgm_clear04;
		else if (sndName.equalsIgnoreCase("bgm_main01"))
			nSound = bgm_main01;
		else
			return;

		// The old player is stopped if it is still playing, and released. The new one then
		// replaces it.
		if (m_mediaPlayer != null)
		{
			if(m_mediaPlayer.isPlaying()) {
			    // Stop
				m_mediaPlayer.stop();
			}
			m_mediaPlayer.release();
			m_mediaPlayer = null;
		}
		
		// Created from the static context with the raw resource ID. The track loops until
		// mu_sndStopBackground or the next call here replaces it.
		m_mediaPlayer = MediaPlayer.create(context, nSound);
		m_mediaPlayer.setLooping(true); // 계속 무한반복 재생
		m_mediaPlayer.start();
	}// 배경음 재생

	/**
	 * The name is ignored, and any playing music stops. The player is released even if it has
	 * already stopped.
	 */
	public static void mu_sndStopBackground(String sndName) {
		// Because the field is set to null, a second call does nothing.
		if (m_mediaPlayer != null)
		{
			if(m_mediaPlayer.isPlaying()) {
			    // Stop
				m_mediaPlayer.stop();
			}
			m_mediaPlayer.release();
			m_mediaPlayer = null;
			Log.d("mu_sndStopBackground", "Stopped");
		}
	}// 배경음 정지

	public static void mu_buyItem(String a_pid) {
		// IDs 1 to 6 select products craft01 to craft06, and any other non-null string selects
		// craft07. Each case sets the product ID and the confirmation message on the activity.
		Log.d("mu_buyItem", "Name:" + a_pid);
		if (a_pid.equalsIgnoreCase("1")) {
			((CraftActivity) CraftSurface.context).PID = "craft01";
			((CraftActivity) CraftSurface.context).inapp_msg = "5000 골드 구매 시 실제 현금 900원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else if (a_pid.equalsIgnoreCase("2")) {
			((CraftActivity) CraftSurface.context).PID = "craft02";
			((CraftActivity) CraftSurface.context).inapp_msg = "20000 골드 구매 시 실제 현금 2800원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else if (a_pid.equalsIgnoreCase("3")) {
			((CraftActivity) CraftSurface.context).PID = "craft03";
			((CraftActivity) CraftSurface.context).inapp_msg = "37000 골드 구매 시 실제 현금 4800원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else if (a_pid.equalsIgnoreCase("4")) {
			((CraftActivity) CraftSurface.context).PID = "craft04";
			((CraftActivity) CraftSurface.context).inapp_msg = "85000 골드 구매 시 실제 현금 9800원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else if (a_pid.equalsIgnoreCase("5")) {
			((CraftActivity) CraftSurface.context).PID = "craft05";
			((CraftActivity) CraftSurface.context).inapp_msg = "220000 골드 구매 시 실제 현금 19800원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else if (a_pid.equalsIgnoreCase("6")) {
			((CraftActivity) CraftSurface.context).PID = "craft06";
			((CraftActivity) CraftSurface.context).inapp_msg = "골드상자 10개 구매 시 실제 현금 2800원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		} else {
			((CraftActivity) CraftSurface.context).PID = "craft07";
			((CraftActivity) CraftSurface.context).inapp_msg = "풀 업그레이드+@ 하이퍼 모선 구매 시 실제 현금 1000원의 추가 정보이용료(통화료별도)가 부과됩니다.\n(아이템 구매 중 일부 시간이 소요될 수 있으므로 강제종료 하지 마세요.)\n해당 아이템을 구입하시겠습니까?";
		}

		// This static flag is raised only after both fields on the activity have been set.
		CraftActivity.m_nGoToCashShop = 1;
	}

	/**
	 * The ID is ignored; the activity's goViewPage runs for any argument.
	 */
	public static void mu_go_tstore(String a_pid) {
		((CraftActivity) CraftSurface.context).goViewPage();
	}

	/**
	 * The argument is ignored. Milliseconds since the epoch are returned as a double, which holds
	 * values of this size exactly.
	 */
	public static double mu_GetCurrentTime(String str) {
		return System.currentTimeMillis();
	}

	/**
	 * isShow is passed to showBanner unchanged.
	 */
	public static void mu_ShowBanner(int isShow) {
		Log.d("CHI", "mu_ShowBanner:" + isShow);
		((CraftActivity) CraftSurface.context).showBanner(isShow);
	}

	/**
	 * Called from the exit dialog's positive button; it hands the exit to the activity.
	 */
	private void exitActivity() {
		Log.d("CHI", "Exit Activity1");
		((CraftActivity) CraftSurface.context).exitActivity();
	}
}
