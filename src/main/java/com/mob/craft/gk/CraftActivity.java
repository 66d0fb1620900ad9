/*
 * Hosts a native game drawn on a CraftSurface and connects it to in-app billing, a
 * purchase-logging socket and a downloaded banner. onCreate sets up billing, finds the views,
 * passes the APK path to native code, then starts GameThread and the bannerNetwork thread.
 * GameThread polls the static m_nGoToCashShop and m_nSync flags about every 33 ms and either asks
 * for a render or posts the purchase dialog. A confirmed dialog calls requestPurchase, and the
 * observer's response goes to result_purchase, which informs the surface and, on success, sends a
 * TCP log packet. The banner thread hands its image and link to the UI thread through UIhandler,
 * and showBanner and the touch listener then use them.
 */
package com.mob.craft.gk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.example.dungeons.BillingService;
import com.example.dungeons.Consts;
import com.example.dungeons.PurchaseDatabase;
import com.example.dungeons.PurchaseObserver;
import com.example.dungeons.ResponseHandler;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CraftActivity extends Activity {
	static {
		// Runs once when the class is first loaded, so the library is present before nativeStart
		// is called from onCreate.
		System.loadLibrary("invaders");
	}

	public static ImageView frameImg;
	public static ImageView bannerImgView;
	public static GameThread mGameThread = null;
	public static boolean isRun = false;
	public static boolean isWait = false;
	/**
	 * Any nonzero value stops GameThread from rendering and from handling cash-shop requests until
	 * it is reset to 0.
	 */
	public static int m_nSync = 0;
	/**
	 * Cash-shop state read by GameThread: 1 asks for the purchase dialog and is moved to 2 at
	 * once, so the dialog is posted a single time; any nonzero value also stops render requests.
	 */
	public static int m_nGoToCashShop = 0;
	static int pid_index;

	String package_name = "com.mob.craft.gk";
	/**
	 * Read when the dialog is built on the UI thread, not when callPopPurchasingDialog is called.
	 */
	public String inapp_msg = "";
	private final int REQUEST_CODE = 1;

	private CraftSurface mGLView;
	Handler handler = new Handler();
		
	String AppID = "YOUR_APP_ID";
	/**
	 * Starts empty; passed to requestPurchase and, padded to 20 bytes, written into the log
	 * packet.
	 */
	String PID = "";
	String BP_IP = null;
	int BP_Port = 0;

	private static final String TAG = "Dungeons XXXX";
	private static final String LOG_TEXT_KEY = "DUNGEONS_LOG_TEXT";


	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
	private BillingService mBillingService;

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	private PurchaseDatabase mPurchaseDatabase;
	private Cursor mOwnedItemsCursor;
	private Set<String> mOwnedItems = new HashSet<String>();
	private Handler mHandler;

	private static final String DB_INITIALIZED = "db_initialized";

	/**
	 * Observer and service must exist before setupWidgets queries the database and before the
	 * observer is registered. A false return from checkBillingSupported shows the cannot-connect
	 * dialog, while onBillingSupported picks restoreDatabase or the not-supported dialog.
	 */
	public void billing_init() {
		mHandler = new Handler();
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		mPurchaseDatabase = new PurchaseDatabase(this);
		setupWidgets();

		ResponseHandler.register(mDungeonsPurchaseObserver);
		if (!mBillingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
	}

	/**
	 * Paired with onStop, so the observer is registered only while the activity is started; owned
	 * items are reloaded on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ResponseHandler.register(mDungeonsPurchaseObserver);
		initializeOwnedItems();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * Ids other than the two dialog constants return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		}
		return dialog;
	}

	/**
	 * Not cancelable, so only a button closes it: OK just dismisses, and Learn more opens the help
	 * URL with the locale filled in.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		Log.i(TAG, helpUrl);
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
						startActivity(intent);
					}
				});
		return builder.create();
	}

	/**
	 * Both placeholders are replaced whenever either is present; under locale ko_KR,
	 * "/%lang%-%region%/" becomes "/ko-kr/".
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}


	/**
	 * The activity manages this cursor, and onPurchaseStateChange requeries it after every state
	 * change.
	 */
	private void setupWidgets() {
		mOwnedItemsCursor = mPurchaseDatabase.queryAllPurchasedItems();
		startManagingCursor(mOwnedItemsCursor);
	}

	private void logProductActivity(String product, String activity) {
		Log.e(TAG, product + " : " + activity);
	}

	/**
	 * restoreTransactions is requested until the flag is set by onRestoreTransactionsResponse on
	 * RESULT_OK, so a failed restore is asked for again the next time billing is reported
	 * supported.
	 */
	private void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	private void initializeOwnedItems() {
		new Thread(new Runnable() {
			public void run() {
				doInitializeOwnedItems();
			}
		}).start();
	}

	/**
	 * Gathers the _id of every purchased row into a local set and merges it into mOwnedItems on
	 * the thread that created mHandler in billing_init. A null cursor returns with no change; a
	 * missing column throws after the cursor is closed.
	 */
	private void doInitializeOwnedItems() {
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
		if (cursor == null) {
			return;
		}

		final Set<String> ownedItems = new HashSet<String>();
		try {
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String productId = cursor.getString(productIdCol);
				ownedItems.add(productId);
			}
		} finally {
			cursor.close();
		}

		mHandler.post(new Runnable() {
			public void run() {
				mOwnedItems.addAll(ownedItems);
			}
		});
	}

	private class DungeonsPurchaseObserver extends PurchaseObserver {
		public DungeonsPurchaseObserver(Handler handler) {
			super(CraftActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			Log.i(TAG, "supported: " + supported);
			if (supported) {
				restoreDatabase();
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
			}

			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				mOwnedItems.add(itemId);
			}
			mOwnedItemsCursor.requery();
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
			Log.d(TAG, request.mProductId + ": " + responseCode);

			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server");
				logProductActivity(request.mProductId, "sending purchase request");
				result_purchase(1);
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
				logProductActivity(request.mProductId, "dismissed purchase dialog");
				result_purchase(0);
			} else {
				Log.i(TAG, "purchase failed");
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);
				result_purchase(0);
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
				SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}
	}

	/**
	 * Socket work runs on a new thread, so the caller is not blocked. Both the host, taken from a
	 * system property with a default, and any connect or write failure end up only in the log.
	 */
	public void send_log_to_server() {
		Thread thread = new Thread() {
			public void run() {
				String sip = System.getProperty("craft.log.host", "203.0.113.2");
				int sport = 50101;
				String phnum = getMy11DigitPhoneNumber();
				byte[] pnumbyte = phnum.getBytes();
				byte[] pidbyte = PID.getBytes();

				try {
					InetAddress serverAddr = InetAddress.getByName(sip);
					Socket socket = new Socket(serverAddr, sport);

					try {
						// 38-byte packet: header, phone number, terminator, product id padded to 20 bytes
						ByteBuffer buf = ByteBuffer.allocate(38);
						buf.put((byte) 0xff);
						buf.put((byte) 0xff);
						// Equals the buffer capacity.
						buf.put((byte) 38);
						buf.put((byte) 0);
						buf.put((byte) 100);
						buf.put((byte) 0);
						buf.put(pnumbyte);
						// The zero follows any phone number of 11 bytes or less, which covers the
						// ASCII strings getMy11DigitPhoneNumber returns.
						if (pnumbyte.length <= 11)
							buf.put((byte) 0);
						buf.put(pidbyte);
						// An id of 20 bytes or more gets no padding.
						for (int i = pidbyte.length; i < 20; i++)
							buf.put((byte) 0);
						buf.flip();

						// The whole backing array is written, so 38 bytes are always sent; a
						// 10-byte phone gives 37 bytes of content plus a trailing zero.
						socket.getOutputStream().write(buf.array());
					} catch (Exception e) {
						Log.v("S-LOG", "TCPclientSendLogData: Error1", e);
					} finally {
						socket.close();
					}
				} catch (Exception e) {
					Log.v("S-LOG", "TCPclientSendLogData: Error2", e);
				}
			}
		};
		thread.start();
	}

	/**
	 * 0 means cancel or failure; any other value reports success and sends the log packet.
	 */
	public void result_purchase(int a_nResult) {
		if (a_nResult == 0)
			mGLView.onPurchase(0);
		else {
			mGLView.onPurchase(1);
			send_log_to_server();
		}
	}

	public void purchasing_api() {
		// A false return reuses the not-supported dialog.
		if (!mBillingService.requestPurchase(PID, "")) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	/**
	 * GameThread calls this, so the dialog is posted to handler, which was created with the
	 * activity. Yes dismisses and starts the purchase, No only dismisses; neither button changes
	 * m_nGoToCashShop, which stays at 2.
	 */
	public void callPopPurchasingDialog() {
		handler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(CraftActivity.this);
				builder.setTitle("구매");
				builder.setMessage(inapp_msg);
				builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						purchasing_api();
					}
				});
				builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d("CHI BUY", "Cancel1");
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	public String getMyPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// May return null when the number is unavailable; getMy11DigitPhoneNumber substitutes a
		// fixed fallback.
		return telephonyManager.getLine1Number();
	}

	private String getMy11DigitPhoneNumber() {
		String rawPhoneNumber = getMyPhoneNumber();
		String result;

		if (rawPhoneNumber == null) {
			Log.e("PHONE NUM", "ERROR");
			result = "0123452345";
		} else {
			Log.e("PHONE NUM", rawPhoneNumber);
			// Keeps the last 11 characters: "+15551234567" has 12, so startLen is 1 and the result
			// is "15551234567". Strings of 11 or fewer, including empty, are returned unchanged.
			int startLen = rawPhoneNumber.length() - 11;
			if (startLen <= 0)
				result = rawPhoneNumber;
			else {
				result = rawPhoneNumber.substring(startLen);
			}
		}
		return result;
	}
	

	/**
	 * Drops the first character of the 11-character form, so "15551234567" becomes "5551234567".
	 * The input is never null, an empty string gets the fallback, and a 1-character string becomes
	 * empty.
	 */
	public String getMy10DigitPhoneNumber() {
		String rawPhoneNumber = getMy11DigitPhoneNumber();
		String result;				
		if (rawPhoneNumber == null || rawPhoneNumber.length() == 0) {
			Log.e("PHONE NUM", "ERROR");
			result = "0123452345";
		} else {
			Log.e("PHONE NUM", rawPhoneNumber);
			result = rawPhoneNumber.substring(1);
		}
		return result;
	}

	RectF bannerBtnNew;
	RectF bannerBtn;
	/**
	 * Read once at class load from a system property, with a default.
	 */
	public static final String serverIP = System.getProperty("craft.banner.host", "203.0.113.1");
	public static final int serverPort = 9000;
	int url_type;
	Animation transAni;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bannerBtnNew = new RectF(0, 0, 160, 135);
		// Touch area in surface coordinates that opens the banner link while the banner is shown.
		bannerBtn = new RectF(0, 0, 480, 160);

		setContentView(R.layout.invaders_main);
		billing_init();
		// Views exist only after setContentView; the frame stays hidden until a banner is
		// downloaded and shown.
		frameImg = findViewById(R.id.imgbannerframe);
		bannerImgView = findViewById(R.id.imgbanner);
		frameImg.setVisibility(View.INVISIBLE);
		m_isShow_banner = 0;


		mGLView = findViewById(R.id.glview);
		mGLView.setOnTouchListener(bannerTouchListner);

		mGLView.initSound();

		// A missing package aborts creation with a RuntimeException before native code starts.
		PackageManager packMgmr = getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packMgmr.getApplicationInfo(package_name, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		final String apkFilePath = applicationInfo.sourceDir;

		Log.d("CHI", "APK:" + apkFilePath);

		nativeStart(apkFilePath, package_name);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Started only after mGLView is assigned, since its loop calls requestRender;
		// bannerNetwork then fetches the banner in parallel.
		mGameThread = new GameThread(this);
		mGameThread.start();

		bannerNetwork.start();

	}

	public class GameThread extends Thread {

		/**
		 * Setting the static flags here means a new thread runs unpaused even if an earlier one
		 * left isWait true.
		 */
		public GameThread(Context context) {
			isRun = true;
			isWait = false;
		}

		/**
		 * Each tick handles a pending cash-shop request or requests a render, both only while
		 * m_nSync is 0. After sleeping it parks on its own monitor while isWait is set. The loop
		 * runs while isRun stays true.
		 */
		public void run() {

			while (isRun) {
				try {

					if (m_nGoToCashShop != 0) {
						if (m_nSync == 0) {
							switch (m_nGoToCashShop) {
							case 1:
								m_nGoToCashShop = 2;
								callPopPurchasingDialog();
								break;
							}
						}
					} else {
						if (m_nSync == 0)
							mGLView.requestRender();
					}

					sleep(33);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// isWait is checked once per tick under the lock that pauseThread and resumeThread
				// also take, so resumeThread's notify reaches a thread waiting here.
				synchronized (this) {

					if (isWait == true)

					{

						try {

							wait();

						} catch (Exception e) {

						}

					}

				}

			}
		}

		/**
		 * isWait is set before notifying, so the loop parks at its next check; the notify wakes
		 * only a thread that is already waiting.
		 */
		public void pauseThread() {
			isWait = true;

			Log.d("InvadersActivity", "pauseThread");

			synchronized (this) {
				notify();
				mGLView.onPause();
			}

		}

		/**
		 * Clearing isWait first keeps the woken thread from parking again at once.
		 */
		public void resumeThread() {
			isWait = false;

			Log.d("InvadersActivity", "resumeThread");

			synchronized (this) {
				notify();
				mGLView.onResume();
			}

		}

	}

	/**
	 * Created during activity construction, so it runs on the main thread. It installs the
	 * downloaded drawable and applies m_isShow_banner, which showBanner may have set before the
	 * download finished.
	 */
	final Handler UIhandler = new Handler() {
		public void handleMessage(Message msg) {

			bannerImgView.setBackgroundDrawable(drawbleBanner);
			if (m_isShow_banner == 0) {
				frameImg.setVisibility(View.INVISIBLE);
				bannerImgView.setVisibility(View.INVISIBLE);
			} else {
				frameImg.setVisibility(View.VISIBLE);
				bannerImgView.setVisibility(View.VISIBLE);
			}
		}
	};

	Thread bannerNetwork = new Thread() {
		// Connects once, sends one text line built from a fixed prefix and the 10-digit phone
		// number, then reads the reply. Any failure leaves isBannerExist false, so touches and
		// showBanner ignore the banner.
		public void run() {

			String input = "";
			byte[] byteArray = new byte[40000];
			String msg = "";
			String entireSize = "";
			int index = 0;
			int position = 0;
			Bitmap bannerImg = null;
			String phoneNumber = getMy10DigitPhoneNumber();
			msg = "MB00002" + "8" + phoneNumber + "S" + "A" + "WM_083_2";
			try {
				InetAddress serverAddr = InetAddress.getByName(serverIP);

				Log.v("main", "TCPclientGetBannerData: Connecting...");
				Socket socket = new Socket(serverAddr, serverPort);

				try {
					Log.v("main", "TCPclientGetBannerData: Sending: '" + msg + "'");
					PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);

					out.println(msg);
					Log.v("main", "TCPclientGetBannerData: Sent. Image");

					index = 0;
					// Reads one byte at a time until end of stream or the 40000-byte buffer is
					// full; a longer reply is cut off.
					while (index < byteArray.length) {
						int temp = socket.getInputStream().read();
						if (temp == -1)
							break;
						byteArray[index] = (byte) temp;
						index++;
					}

					input = "";
					for (int i = 0; i < 150; i++) {
						input += "|" + (char) byteArray[i];
					}

					Log.v("main", "hello -> input : " + input + "\tindex : " + index);

					// bytes 3..7 hold the image size as decimal digits
					for (int i = 3; i < 8; i++)
						if (byteArray[i] >= '0')
							entireSize += String.valueOf(byteArray[i] - '0');

					// image data starts after the last '|' in the header
					for (int i = 0; i < 150; i++) {
						// Each '|' moves position past it, so the last '|' in the first 150 bytes
						// wins: a '|' at index 40 gives 41. Without any '|', position stays 0.
						if (byteArray[i] == '|') {
							position = i + 1;
						}
					}

					// Checks that byte 11 is a digit; anything else makes parseInt throw and
					// abandons the banner.
					String posStr = "";
					posStr += (char) byteArray[11];
					Integer.parseInt(posStr);
					_webSiteAddress = "";

					// The link runs from index 13 up to, but not including, the last '|': with it
					// at index 40, indexes 13 to 39.
					for (int i = 13; i < position-1; i++)
						_webSiteAddress = _webSiteAddress + (char) byteArray[i];
					
					
					Log.v("main", "TCPclientGetBannerData WebSiteAddress : " + _webSiteAddress);

					// Digits "01234" in bytes 3..7 give 1234 bytes read from position. A
					// non-numeric size or a range past the buffer throws; a null decode makes
					// createScaledBitmap throw; all of these reach the Error1 log.
					bannerImg = BitmapFactory.decodeByteArray(byteArray, position, Integer.parseInt(entireSize));
					// Scaled to a fixed 400x68 without filtering, whatever the source size.
					bannerImg = Bitmap.createScaledBitmap(bannerImg, 400, 68, false);

					// Both fields are set before the message is sent, so the UI thread finds the
					// drawable and touches become active.
					drawbleBanner = new BitmapDrawable(bannerImg);
					isBannerExist = true;

					Message uimsg = UIhandler.obtainMessage();

					UIhandler.sendMessage(uimsg);

				} catch (Exception e) {
					Log.v("main", "TCPclientGetBannerData: Error1", e);
				} finally {
					socket.close();
				}

			} catch (Exception e) {
				Log.v("main", "TCPclientGetBannerData: Error2", e);
			}
		}
	};

	/**
	 * Nonzero means the game wants the banner visible; kept even before any banner exists so
	 * UIhandler can apply it later.
	 */
	public int m_isShow_banner = 0;
	boolean isBannerExist = false;
	String _webSiteAddress;
	Drawable drawbleBanner;
	int position = 0;
	private final int ANIMATION_DELTA = 100;
	boolean isAniFinished = true;
	boolean isFirstTouch = true;

	
	View.OnTouchListener bannerTouchListner = new View.OnTouchListener() {
		// Always returns false, so the surface still receives every touch; only ACTION_DOWN inside
		// bannerBtn while shown opens the link.
		public boolean onTouch(View v, MotionEvent event) {
			if (isBannerExist) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (m_isShow_banner != 0) {
						float touch_x = event.getX();
						float touch_y = event.getY();
						if (bannerBtn.contains(touch_x, touch_y)) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_webSiteAddress));
							startActivity(browserIntent);
							Log.v("main", "Go Banner Site");
						}
					}
				}
			}

			return false;
		}
	};

	private enum Managed {
		MANAGED, UNMANAGED
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Releases the database, the billing binding and the surface first, because the process
		// kill ends everything, including this process's threads and statics.
		mPurchaseDatabase.close();
		mBillingService.unbind();
		mGLView.onDestroy();		
		
		android.os.Process.killProcess(android.os.Process.myPid());	
		
		
		
		Log.d("CHI", "onDestroy");
	}

	@Override
	protected void onPause() {
		// Parks the game loop and surface while the activity is not in the foreground; onResume
		// releases them, including after the first onCreate.
		super.onPause();
		mGameThread.pauseThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameThread.resumeThread();
	}

	void exitActivity() {
		// Posted to the main handler because callers may run on other threads; finish leads to
		// onDestroy and its process kill.
		handler.post(new Runnable() {
			public void run() {
				Log.d("CHI", "Exit Activity");
				moveTaskToBack(true);
				finish();
			}
		});
	}

	
	
	void showBanner(int isShow) {
		// The flag is recorded even without a banner so a later download applies it; with a
		// banner, visibility is changed on the main thread.
		m_isShow_banner = isShow;

		if (isBannerExist) {
			handler.post(new Runnable() {
				public void run() {
					Log.e("BANNER", "Banner : " + m_isShow_banner);
					if (m_isShow_banner != 0) {

						frameImg.setVisibility(View.VISIBLE);
						bannerImgView.setVisibility(View.VISIBLE);
					} else {
						frameImg.setVisibility(View.INVISIBLE);
						bannerImgView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	void goViewPage() {
		// Posted to the main thread, then opens the store page for package_name.
		handler.post(new Runnable() {
			public void run() {
				Uri uri = Uri.parse("http://market.android.com/details?id=" + package_name);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}



	/**
	 * Implemented in the library loaded by the static block.
	 */
	private native void nativeStart(String apkFilePath, String packageName);

	private native void nativeResume();
}
