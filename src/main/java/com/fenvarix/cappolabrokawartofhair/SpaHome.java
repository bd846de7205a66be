/*
 * Runs the salon app's home screen. onCreate shows an interim layout, and a one-shot timer later
 * swaps in the data-bound home layout and calls init, which builds the fixed menu list and, when
 * online, starts DownloadPhoneNumber. That task loads one salon-configuration JSON into statics,
 * Globals lists and saved preferences, and its onPostExecute then chooses between the location and
 * notification permission prompts. Menu rows and buttons route through onClick, the adapter
 * listener and the static dyService to other screens, many via the static startActivity(Class),
 * which reads the static ctx and so needs a home instance to have set it. Inner AsyncTask classes
 * fetch staff, gallery, appointment, newsletter and version data, parsing each reply on the UI
 * thread in onPostExecute.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvarix.beaconlib.BeaconUtils;
import com.fenvarix.cappolabrokawartofhair.adapters.MenuRvAdapter;
import com.fenvarix.cappolabrokawartofhair.appointments.AppointmentList;
import com.fenvarix.cappolabrokawartofhair.async.GetSalonHours;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.constants.ModuleModel;
import com.fenvarix.cappolabrokawartofhair.constants.SocialModel;
import com.fenvarix.cappolabrokawartofhair.customviews.CustomDialog;
import com.fenvarix.cappolabrokawartofhair.customviews.CustomProgressDialog;
import com.fenvarix.cappolabrokawartofhair.databinding.HomeBinding;
import com.fenvarix.cappolabrokawartofhair.events.EventsList;
import com.fenvarix.cappolabrokawartofhair.feedback.FeedbackMain;
import com.fenvarix.cappolabrokawartofhair.footer.HomeFooter;
import com.fenvarix.cappolabrokawartofhair.gallery.Gallery;
import com.fenvarix.cappolabrokawartofhair.gallery.GalleryUrlActivity;
import com.fenvarix.cappolabrokawartofhair.geofence.GeofenceReceiver;
import com.fenvarix.cappolabrokawartofhair.giftcards.GiftcardMain;
import com.fenvarix.cappolabrokawartofhair.helpers.LocationActivity;
import com.fenvarix.cappolabrokawartofhair.imagegallery.ImageAlbum;
import com.fenvarix.cappolabrokawartofhair.integration.BookLogin;
import com.fenvarix.cappolabrokawartofhair.integration.ConfirmAppts;
import com.fenvarix.cappolabrokawartofhair.integration.CustomLogin;
import com.fenvarix.cappolabrokawartofhair.integration.Login;
import com.fenvarix.cappolabrokawartofhair.lottery.ScratchOff;
import com.fenvarix.cappolabrokawartofhair.loyalty.LoyaltyRegister;
import com.fenvarix.cappolabrokawartofhair.modules.Menu;
import com.fenvarix.cappolabrokawartofhair.modules.Specials;
import com.fenvarix.cappolabrokawartofhair.modules.Videos;
import com.fenvarix.cappolabrokawartofhair.pojos.MenuItemVo;
import com.fenvarix.cappolabrokawartofhair.pojos.SalonHours;
import com.fenvarix.cappolabrokawartofhair.products.Categories;
import com.fenvarix.cappolabrokawartofhair.refer.ReferMain;
import com.fenvarix.cappolabrokawartofhair.refer.ReferMain2;
import com.fenvarix.cappolabrokawartofhair.reviews.ReviewsList;
import com.fenvarix.cappolabrokawartofhair.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose : Display home page.
 */
public class SpaHome extends LocationActivity implements View.OnClickListener {
	
	private static final int NO_FLAGS = 0;
	private static final int MY_PERMISSIONS_REQUEST_LOCATION_ACCESS = 100;

	/**
	 * Static handle to the home activity, assigned in onCreate. The static helpers, dyService and
	 * the async tasks start screens and show alerts through it, so they assume a home instance has
	 * been created.
	 */
	static Context ctx;
	/**
	 * Null until the delayed task in onCreate inflates the home layout; init dereferences it, so
	 * init must only run after that swap.
	 */
	HomeBinding homeBinding;
	/**
	 * Last value read from the slc_id preference by account, referFriend2 or appointmentList;
	 * DownloadAppointments sends it to the server, so one of those must have run first for it to
	 * hold an id.
	 */
	String slcidStr = "";
	/**
	 * Extra key under which a screen title is passed to Menu, EventsList, Specials and Staff2List.
	 */
	static String TITLE_MENU = "title";
	LinearLayout homebg, req_const;
	LinearLayout topbg;
	ImageButton imgButton, instagram, fbLink, share, twitter, shar, giftcards;
	ImageView ic1, ic2, ic3, ic4, ic5, ic6, ic7, ic8, ic9, ic10, ic11, ic12;
	ViewSwitcher switcher;
	List<String> list;
	List<Integer> listImg;

	public static boolean is_spa_home_visible;

	ImageView dots;
	/**
	 * Filled from config_phone when DownloadPhoneNumber finishes; null before that or when the
	 * parse stops before that key.
	 */
	public static String phonenumber;
	/**
	 * Parsed from online_booking_design with Integer.parseInt; a non-numeric value throws and ends
	 * the main config parse at that point.
	 */
	public static int onlineBookingDesignType;

	/**
	 * Kept as strings; DownloadPhoneNumber overwrites them from salon_latitude and salon_longitude
	 * when the parse reaches those keys, otherwise these defaults stay.
	 */
	public static String lat = "30.379474", lon = "-90.094034";

	/**
	 * Recipient used by emailUs, taken from config_emailid; stays empty until the config parse
	 * sets it.
	 */
	public static String emailString = "";
	public static String amexcode = "";
	/**
	 * Integer flags parsed from show_cancel_appt and show_reschedule_appt; the same raw strings
	 * are also saved in preferences.
	 */
	public static int show_cancel = 0;
	public static int show_appt = 0;
	VideoView vv;
	private String location_permission;
	private String loyaltyLoginType = "";

	AsyncTask<Void, Void, Void> mRegisterTask;

	public static int datePicker;

	GeofenceReceiver geoReceiver;

	private static final int MULTI_ALARM_RC = 1;

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Opens the home screen from any context, attaching a TYPE string and a FROM_BOTSPOPUP flag as
	 * extras.
	 */
	public static void navigate(Context context, String type, boolean fromBOTSPopUp) {
		context.startActivity(new Intent(context, SpaHome.class).putExtra("TYPE", type).putExtra("FROM_BOTSPOPUP", fromBOTSPopUp));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout shows while the timer below waits; it is replaced, not layered, when the
		// bound home layout is set.
		setContentView(R.layout.main);
		// An empty builder yields a VM policy with no checks enabled, and setting it replaces
		// whatever VM policy was in force before.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// ctx is assigned here only when isKindleFire returns false.
		if (!isKindleFire())
			ctx = this;

		// A Timer thread cannot touch views, so the task only posts work to handler.
		Timer timer = new Timer();

		// Created on the main thread, so runnables posted from the timer thread run on the UI
		// thread, where views may be changed.
		handler = new Handler();
		TimerTask task = new TimerTask() {
			public void run() {
				// The one task has run, so the timer's thread can end.
				timer.cancel();

				//call here your method in UI Thread
				handler.post(new Runnable() {
					public void run() {
						// A home left within the 2000 ms is not swapped or initialised.
						if (isFinishing())
							return;
						// Swaps the main layout for the bound home layout; binding this activity
						// as spaHome lets layout expressions call its methods, and init has to
						// come after because it reads homeBinding.
						homeBinding = DataBindingUtil.setContentView((Activity) ctx, R.layout.home);
						homeBinding.setSpaHome(SpaHome.this);
						init();
					}
				});
			}
		};
		// The swap runs once, 2000 ms after onCreate; if the activity is recreated, the new
		// instance starts its own timer and waits the full delay again.
		timer.schedule(task, 2000);

		// Runs alongside the delayed layout swap; the token arrives asynchronously and neither
		// success nor failure changes the home UI.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				// On failure the problem is only logged and nothing is stored, so
				// Globals.RegistrationId keeps whatever it held before.
				if (!task.isSuccessful()) {
					Log.w("ContentValues", "Fetching FCM registration token failed", task.getException());
					return;
				}

				// Get new FCM registration token
				String newToken = task.getResult();
				Log.d("&&&&&&&&phone", "newToken : "+ newToken);
				// Stored globally before the upload, so it is kept even when the device is offline
				// and the upload below is skipped.
				Globals.RegistrationId = newToken;

				// Without internet the token is not sent, and nothing here retries later.
				if (Globals.haveInternet(SpaHome.this)) {
					// Register push token with the server
					HashMap<String, String> postValues = new HashMap<>();
					postValues.put("uniqueAddress", Globals.getDeviceId(SpaHome.this));
					// The token goes into the URL path and the device id into the POST body; the
					// server reply is only logged.
					Utils.makeServiceCall(SpaHome.this, Globals.PUSH_TOKEN + newToken + "/2/", postValues, new ServiceResponseListener() {
						@Override
						public void onServiceResponse(String response) {
							Utils.log(this, "onSuccess() :: response : " + response);
						}
					});
				}

			}
		});
	}

	public static String encode(String str) {
		return "";
	}

	/**
	 * Exact, case-sensitive comparison of Build.MANUFACTURER with a fixed vendor string; the
	 * result decides whether onCreate assigns ctx and which store prefix share uses.
	 */
	public static boolean isKindleFire() {
		return Build.MANUFACTURER.equals("Amazon");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Runs on the UI thread once the bound layout exists. The settings request and
	 * DownloadPhoneNumber start only when online, but the eleven-item menu is built either way, so
	 * offline the menu still appears while module lists keep whatever they held.
	 */
	void init() {
		// These extras are only handed to DownloadPhoneNumber, which logs the type.
		String message = getIntent().getStringExtra("message");
		String type = getIntent().getStringExtra("type");

		HomeFooter homeFooter = findViewById(R.id.layoutFooter);
		homeFooter.setActivity(this);

		homebg = findViewById(R.id.home_layout);
		req_const = findViewById(R.id.req_const);
		// This row only shows a placeholder alert and opens nothing.
		req_const.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showIosAlert((Activity)ctx, "", "Coming soon!");
			}
		});

		// Offline, one alert is shown and neither the settings request nor the config download
		// runs, so statics keep their defaults.
		if (!Globals.haveInternet(this)) {
			Utils.showIosAlert(SpaHome.this, getString(R.string.app_name), "Please Check Your Internet Connection.");

		} else {
			// Fetches per-salon website settings; only loyalty_program_popup is used from the
			// reply.
			Utils.makeServiceCall(SpaHome.ctx, Globals.WEBSITE_SETTING + Globals.SALON_ID + "/", null, new ServiceResponseListener() {
				@Override
				public void onServiceResponse(String response) {
					// An empty reply leaves the saved popup text as it was; a reply that is not
					// JSON stores an empty value, so the LOYALTY row then opens LoyaltyRegister.
					if (!TextUtils.isEmpty(response)) {
						try {

							JSONObject jsonObject =new JSONObject(response);

							// optString yields an empty string when the key is absent, which the
							// LOYALTY handler treats as no popup.
							Globals.savePreferences(SpaHome.this,"loyalty_program_popup",jsonObject.optString("loyalty_program_popup"));
						}catch (Exception ex){
							Globals.savePreferences(SpaHome.this,"loyalty_program_popup","");
						}

					}
					Globals.log(ctx, "WebSittings ::"+response);

				}
			});

			// Started only on the online path; its onPostExecute also starts the salon-hours fetch
			// and the permission prompt.
			new DownloadPhoneNumber(type, message).execute();
		}
		// Nested scrolling is off so the list moves with its scrolling parent rather than
		// scrolling on its own.
		homeBinding.rvMenu.setLayoutManager(new LinearLayoutManager(this));
		homeBinding.rvMenu.setNestedScrollingEnabled(false);
		homeBinding.rvMenu.setAdapter(new MenuRvAdapter());

		// Each item's drawable id doubles as its action key in the click listener below, so two
		// rows sharing an icon would run the same action.
		ArrayList<MenuItemVo> menuItemVos = new ArrayList<>();
		menuItemVos.add(new MenuItemVo(R.drawable.ic_1, "BOOK NOW"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_3, "LOYALTY"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_4, "SPECIALS"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_5, "SERVICES"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_6, "ABOUT US"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_7, "REFER A FRIEND"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_8, "GALLERY"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_9, "GIFT CARDS"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_10, "STAFF"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_11, "REVIEWS"));
		menuItemVos.add(new MenuItemVo(R.drawable.ic_12, "SCRATCH OFF"));
		((MenuRvAdapter) homeBinding.rvMenu.getAdapter()).updateItems(menuItemVos);
		Globals.log(ctx,"menuItemVos :: "+menuItemVos);

		((MenuRvAdapter) homeBinding.rvMenu.getAdapter()).setOnItemClickListener(new MenuRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(MenuItemVo menuItemVo) {
				// Switching on the icon resource id ties behaviour to the drawable: giving a row a
				// different icon changes or removes what it does.
				switch (menuItemVo.getIconId()) {
					case R.drawable.ic_1:
						// Booking needs a connection, checked here before Globals.appts is called.
						if (Globals.haveInternet(ctx))
							Globals.appts(SpaHome.this, SpaHome.this, ctx, true, "","","");
						else
							Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
						break;
					case R.drawable.ic_10:
						// Module-backed rows pass the Globals list filled by DownloadPhoneNumber;
						// an empty list makes dyService show Not found instead of opening
						// anything.
						dyService("Staff",Globals.staff2);
						break;
					case R.drawable.ic_11:
						reviews(ctx);
						break;

					case R.drawable.ic_12:
						lottery();
						break;
					case R.drawable.ic_3:
						// A non-empty popup text from the website settings replaces navigation
						// with an alert; only an empty value opens LoyaltyRegister.
						if (!Globals.loadPreferences(ctx, "loyalty_program_popup").equalsIgnoreCase("")) {
							Utils.showIosAlert((Activity)ctx,"Loyalty", Globals.loadPreferences(ctx, "loyalty_program_popup") );
							Globals.log(ctx, "  SHOP_URL :: " +"loyalty_program_popup" );
						} else {
							loyalty();
						}
						break;
					case R.drawable.ic_4:
						dyService("Specials",Globals.specials);
						break;
					case R.drawable.ic_5:
						dyService("Service",Globals.menu);
						break;
					case R.drawable.ic_6:
						aboutUs(ctx);
						break;
					case R.drawable.ic_7:
						// Refer-a-friend needs a saved client; referFriend2 sends the user to
						// login when slc_id is blank.
						referFriend2();
						break;
					case R.drawable.ic_8:
						dyService("Gallery",Globals.gallery);
						break;
					case R.drawable.ic_9:
						giftCards(ctx);
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Click handler for views whose ids are listed below; any other id does nothing. Pairings
		// differ from the menu list, e.g. ic2 opens Staff here while the ic_10 row opens Staff
		// there.
		switch (v.getId()) {
			case R.id.ic1:
				if (Globals.haveInternet(ctx))
					Globals.appts(this, this, ctx, true, "","","");
				else
					Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
				break;
			case R.id.ic10:
				loyalty();
				break;
			case R.id.ic11:
				reviews(ctx);
				break;

			case R.id.ic12:
				lottery();
				break;
			case R.id.ic2:
				dyService("Staff",Globals.staff2);
				break;
			case R.id.ic3:
				// With integration on, the account path needs a saved slc_id; otherwise the
				// appointment list opens without any login step.
				if (Globals.IS_INTEGRATION_ENABLED == 1) {
					account();
				} else {
					checkAppt();
				}
				break;
			case R.id.ic4:
				dyService("Specials",Globals.specials);
				break;
			case R.id.ic5:
				dyService("Service",Globals.menu);
				break;
			case R.id.ic6:
				dyService("Events",Globals.events);
				break;
			case R.id.ic7:
				referFriend2();
				break;
			case R.id.ic8:
				dyService("Gallery",Globals.gallery);
				break;
			case R.id.ic9:
				giftCards(ctx);
				break;
			case R.id.messages:
				messages(ctx);
				break;
			case R.id.beforeafter:
				beforeNAfter();
				break;
			case R.id.callus:
				contactUs(ctx);
				break;
			case R.id.myaccount:
				if (Globals.IS_INTEGRATION_ENABLED == 1) {
					account();
				} else {
					checkAppt();
				}
				break;
			case R.id.share:
				share(ctx);
				break;
			// Finishes the home activity itself rather than moving it to the background.
			case R.id.finish:
				finish();
				break;

		}
	}

	/**
	 * Reached from onActivityResult after a successful BookLogin started by loginForCheckIn; hands
	 * the beacon library the salon id, a one-element list holding the salon's coordinates, and the
	 * saved slc_id and client_id.
	 */
	public void manualCheckin() { // To check-in to the salon manually.
		ArrayList<LatLng> arrayList = new ArrayList<>();
		arrayList.add(LibGlobals.getSalonLatLng(this));
		BeaconUtils.performManualCheckIn(this, String.valueOf(Globals.SALON_ID), arrayList, Globals.loadPreferences(ctx, "slc_id"), Globals.loadPreferences(ctx, "client_id"));
	}

	/**
	 * Sets LOGIN_TYPE to 6 before opening a login screen. Only the BookLogin branch uses
	 * startActivityForResult with request code 500, so only that path can bring a result back to
	 * onActivityResult and trigger manualCheckin.
	 */
	static void loginForCheckIn(Activity activity) {
		Globals.LOGIN_TYPE = 6;
		if (Globals.LOGIN_SCREEN_TYPE == 1)
			activity.startActivityForResult(new Intent(activity, BookLogin.class).putExtra("fromCheckIn", true), 500);
		else
			activity.startActivity(new Intent(activity, CustomLogin.class));
	}

	/**
	 * LOGIN_TYPE 1 is set before either target opens; a blank or whitespace-only slc_id counts as
	 * logged out and leads to login.
	 */
	void account() {
		Globals.LOGIN_TYPE = 1;
		slcidStr = Globals.loadPreferences(ctx, "slc_id");
		if (slcidStr.trim().length() > 0) {
			confirmAppts();
		} else {
			login();
		}
	}

	void prodCategories() {
		startActivity(new Intent(this, Categories.class));
	}

	void confirmAppts() {
		startActivity(ConfirmAppts.class);
	}

	/**
	 * Two-option chooser; each option opens a fixed page in WebviewLoad titled with the option's
	 * label.
	 */
	void multiGiftcards() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Choose an option to continue");
		CharSequence options[] = new CharSequence[]{"Shop", "Gift Cards"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						loadUrlInWebView(ctx, "Shop", "https://salon-shop.example/shop/");
						break;
					case 1:
						loadUrlInWebView(ctx, "Gift Cards", "https://salon-giftcards.example/");
						break;
				}
			}
		});
		b.create().show();
	}

	/**
	 * The chooser lets the user pick a sending app; the recipient is emailString, which stays
	 * empty until the config parse has set it.
	 */
	void emailUs() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setType("plain/text");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailString});
		i.putExtra(Intent.EXTRA_SUBJECT, "Contact Form from App");
		startActivity(Intent.createChooser(i, "Send mail via"));
	}

	/**
	 * Like the other one-line openers below, this goes through the static startActivity, so when
	 * offline it shows an alert instead of opening the screen.
	 */
	static void messages(Context context) {
		startActivity(Messages.class);
	}

	void lottery() {
		startActivity(ScratchOff.class);
	}

	void loyalty() {
		startActivity(LoyaltyRegister.class);
	}

	void events() {
		startActivity(EventsList.class);
	}

	/**
	 * LOGIN_SCREEN_TYPE 1 selects BookLogin and any other value selects CustomLogin; account,
	 * referFriend2 and appointmentList set Globals.LOGIN_TYPE before calling this.
	 */
	void login() {
		if (Globals.LOGIN_SCREEN_TYPE == 1)
			startActivity(BookLogin.class);
		else
			startActivity(CustomLogin.class);
	}

	/**
	 * Calls the framework startActivity with an Intent, so unlike the static helper it opens even
	 * when offline.
	 */
	public void beforeNAfter() {
		startActivity(new Intent(this, ImageAlbum.class));
	}

	public static void specials(Context context) {
		startActivity(Specials.class);
	}

	/**
	 * Sets Globals.fromApptorMenu before opening Menu, as dyService also does.
	 */
	void services() {
		Globals.fromApptorMenu = true;
		startActivity(Menu.class);
	}

	void videos() {
		startActivity(Videos.class);
	}

	public static void addAppt(Context context) {
		startActivity(Reservation.class);
	}

	/**
	 * Sets the static AppointmentList.shouldShowAlert to 1 before that screen is opened.
	 */
	void checkAppt() {
		AppointmentList.shouldShowAlert = 1;
		startActivity(AppointmentList.class);
	}

	static void aboutUs(Context context) {
		startActivity(AboutUs.class);
	}

	static void contactUs(Context context) {
		startActivity(ContactUs.class);
	}

	/**
	 * Delegates dialling to Call, passing the static ctx.
	 */
	public static void callUs() {
		new Call().call(ctx);
	}

	/**
	 * The chosen index maps to Globals.currentMenuId 1 to 3 before services opens Menu; e.g. the
	 * second option sets 2.
	 */
	void multiServices() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Choose a menu to continue");
		CharSequence options[] = new CharSequence[]{"Hair & Beauty Services", "Bridal Services In Salon", "Locational Bridal Services"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						Globals.currentMenuId = 1;
						services();
						break;
					case 1:
						Globals.currentMenuId = 2;
						services();
						break;
					case 2:
						Globals.currentMenuId = 3;
						services();
						break;
				}
			}
		});
		b.create().show();
	}

	/**
	 * Built on the static ctx rather than this; each listed option opens the matching Globals URL
	 * in WebviewLoad with the option's label as title.
	 */
	void multiSocial() {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setTitle("Choose an option to continue");
		CharSequence options[] = new CharSequence[]{"Facebook", "Twitter", "Instagram", "Website"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						loadUrlInWebView(ctx, "Facebook", Globals.SALON_FB_URL);
						break;
					case 1:
						loadUrlInWebView(ctx, "Twitter", Globals.SALON_TWITTER_URL);
						break;
					case 2:
						loadUrlInWebView(ctx, "Instagram", Globals.SALON_INSTAGRAM_URL);
						break;
					case 3:
						loadUrlInWebView(ctx, "Website", Globals.SALON_URL);
						break;
					case 4:
						loadUrlInWebView(ctx, "Blog", "http://salon-blog.example/blog-events/");
						break;
					case 5:
						loadUrlInWebView(ctx, "Website", Globals.SALON_URL);
						break;
				}
			}
		});
		b.create().show();
	}

	/**
	 * Connectivity is checked here because GetAvailableAppts is executed directly rather than
	 * through the static startActivity.
	 */
	void availableAppts() {
		if (Globals.haveInternet(ctx)) {
			new Globals.GetAvailableAppts(this).execute();
		} else {
			Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
		}
	}


	/**
	 * Sets Globals.GALLERY_ID before DownloadFilesImages runs; that task fetches
	 * Globals.getGalleryURL() and shows its images.
	 */
	void gallery(int id) {
		Globals.GALLERY_ID = id;
		new DownloadFilesImages().execute();
	}

	/**
	 * Opens Gallery by name only; the three-argument overload also puts the module id in the
	 * intent.
	 */
	static void gallery(String galName, Context context) {
		if (Globals.haveInternet(context)) {
			Intent intent = new Intent(context, Gallery.class);
			intent.putExtra("galName", galName);
			intent.putExtra("fromgal", true);
			context.startActivity(intent);
		} else {
			Utils.showIosAlert((Activity) context, "", "Please check your internet connection.");
		}
	}

	/**
	 * Sends an empty slc_id and no module id, unlike the three-argument staff that dyService uses.
	 */
	static void staff(Context context) {
		if (Globals.haveInternet(context)) {
			Intent intent = new Intent(context, Staff2List.class);
			intent.putExtra(TITLE_MENU, "Staff");
			intent.putExtra("slc_id", "");
			context.startActivity(intent);
		} else {
			Utils.showIosAlert((Activity) context, "", "Please check your internet connection.");
		}
	}

	/**
	 * Sets GALLERY_ID to one of four configured ids before opening Gallery; the name-only overload
	 * puts no id in the intent, so the id travels through the global.
	 */
	void multiGallery() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Choose the gallery to continue");
		CharSequence options[] = new CharSequence[]{"Color", "Weddings & Special Occasions", "Styling", "Skin Care"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						Globals.GALLERY_ID = Globals.GALLERY_ID_1;
						gallery("Color", SpaHome.this);
						break;
					case 1:
						Globals.GALLERY_ID = Globals.GALLERY_ID_2;
						gallery("Weddings & Special Occasions", SpaHome.this);
						break;
					case 2:
						Globals.GALLERY_ID = Globals.GALLERY_ID_3;
						gallery("Styling", SpaHome.this);
						break;
					case 3:
						Globals.GALLERY_ID = Globals.GALLERY_ID_4;
						gallery("Skin Care", SpaHome.this);
						break;

				}
			}
		});
		b.create().show();
	}

	/**
	 * Book Online prefers the saved appt_url in a web view and falls back to Globals.bookOnline
	 * when that preference is empty.
	 */
	void multiAppts() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Choose to continue");
		CharSequence options[] = new CharSequence[]{"Book Online", "Request a new Appt", "Last Minute Appts"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						String onlineUrl = Globals.loadPreferences(ctx, "appt_url");
						if (onlineUrl.length() > 0)
							loadUrlInWebView(ctx, "BookOnline", onlineUrl);
						else
							bookOnline();

						break;
					case 1:
						addAppt(ctx);
						break;
					case 2:
						availableAppts();
						break;

				}
			}
		});
		b.create().show();
	}

	/**
	 * About Us goes through the static helper with its connectivity check; Staff uses the
	 * name-only staff overload.
	 */
	void multiAboutUs() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Choose to continue");
		CharSequence options[] = new CharSequence[]{"About Us", "Staff"};
		b.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						aboutUs(SpaHome.this);
						break;
					case 1:
						staff(SpaHome.this);
						break;
				}
			}
		});
		b.create().show();
	}

	/**
	 * Starts WebviewLoad directly, with no connectivity check; the screen gets its title and
	 * address through the title and url extras.
	 */
	public static void loadUrlInWebView(Context context, String title, String url) {
		Intent intent = new Intent(context, WebviewLoad.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	void directions() {
		startActivity(DirectionsHome.class);
	}

	void hours() {
		startActivity(Hours.class);
	}


	static void reviews(Context context) {
		startActivity(ReviewsList.class);
	}

	/**
	 * A saved giftcard_url, stored from gift_card_url during the config parse, takes precedence
	 * over the native screen; e.g. an empty value opens GiftcardMain, and only that native path
	 * checks connectivity.
	 */
	static void giftCards(Context context) {
		String giftCardUrl = Globals.loadPreferences(context, "giftcard_url");
		if (giftCardUrl.length() > 0) {
			loadUrlInWebView(context, "Gift Cards", giftCardUrl);
		} else {
			startActivity(GiftcardMain.class);
		}

	}

	void feedback() {
		startActivity(FeedbackMain.class);
	}


	void referFriend() {
		startActivity(ReferMain.class);
	}

	/**
	 * Sets LOGIN_TYPE 2 and opens ReferMain2 only when slc_id is non-blank; otherwise the user is
	 * sent to login.
	 */
	void referFriend2() {
		Globals.LOGIN_TYPE = 2;
		slcidStr = Globals.loadPreferences(ctx, "slc_id");
		if (slcidStr.trim().length() > 0) {
			startActivity(ReferMain2.class);
		} else {
			login();
		}
	}

	void bookOnline() {
		Globals.bookOnline(this);
	}

	/**
	 * The default message uses the store share prefix, and isKindleFire swaps in the other prefix;
	 * both end with this app's package name so the link names this app.
	 */
	public static void share(Context context) {
		String msg = "Hi,\n\nCheck out the " + Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" + Globals.PLAY_STORE_SHARE + context.getPackageName();
		msg = isKindleFire() ? ("Hi,\n\nCheck out the " + Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" + Globals.AMAZON_SHARE + context.getPackageName()) : msg;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Globals.SALON_NAME);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; if no app on the device can handle it,
	 * startActivity throws.
	 */
	void website() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.SALON_URL)));
	}

	void facebook() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.SALON_FB_URL)));
	}

	void twitter() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.SALON_TWITTER_URL)));
	}

	void instagram() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.SALON_INSTAGRAM_URL)));
	}

	void millenniumAppt() {
		startActivity(new Intent(this, Login.class));
	}

	/**
	 * The typed address is sent as entered once OK dismisses the dialog; Cancel only closes it.
	 */
	private void newsLetterDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Email Address");
		alert.setMessage("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party");

// Set an EditText view to get user input
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				new NewsLetter(input.getText().toString()).execute();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();
	}

	/**
	 * Requests POST_NOTIFICATIONS only on API 33 and above, where it is a runtime permission;
	 * below that nothing is asked, and nothing runs when it is granted.
	 */
	private void notificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
				@Override
				public void addRequiredPermissions(LinkedHashSet<String> requiredPermissions) {
					requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
				}

				@Override
				public void onRequestedPermissionsGranted() {

				}
			});
		}
	}

	/**
	 * The message comes from location_permission in the salon config. YES on API 28+ requests fine
	 * location and sets locStatus to 1 only if granted, so a denial lets the prompt return on a
	 * later launch; below 28 it sets locStatus and geofencing directly. NO also sets locStatus to
	 * 1.
	 */
	void locationpermission() {
		new CustomDialog(ctx).message(location_permission)
				.positiveButton("YES", new CustomDialog.OnPositiveButtonClick() {
					@Override
					public void positiveButtonClick(CustomDialog dialog) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
								@Override
								public void addRequiredPermissions(LinkedHashSet<String> requiredPermissions) {
									requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
								}

								@Override
								public void onRequestedPermissionsGranted() {
									Globals.savePreferences(ctx, "locStatus", "1");
									Globals.setGeofenceSettings(SpaHome.this);
								}
							});
						}else {
							Globals.savePreferences(ctx, "locStatus", "1");
							Globals.setGeofenceSettings(SpaHome.this);
						}
					}
				}).negativeButton("NO", new CustomDialog.OnNegativeButtonClick() {
			@Override
			public void negativeButtonClick(CustomDialog dialog) {
				Globals.savePreferences(ctx, "locStatus", "1");
			}
		}).show();
	}

	/**
	 * Clears the target list, then fills it from the array under key. A missing key or an element
	 * without module_id or module_name throws into the empty catch, leaving the list empty or
	 * partly filled. For the two special keys each element overwrites the global id, so the last
	 * wins, e.g. ids [4, 9] leave 9.
	 */
	public void modulesmethod(JSONObject jsonObject, String key, List<ModuleModel> modules) {
		try {
			modules.clear();
			JSONArray jsonArray = jsonObject.getJSONArray(key);
			Log.d("StringValue", jsonArray.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				ModuleModel moduleModel = new ModuleModel();
				int module_id = jsonArray.getJSONObject(i).getInt("module_id");
				String module_name = jsonArray.getJSONObject(i).getString("module_name");
				moduleModel.setModule_id(module_id);
				moduleModel.setModule_name(module_name);
				if(key.equals("Last_min_appointments")){
					Globals.LASTMIN_APPT_ID = module_id;
					Globals.savePreferences(ctx,"lma",""+module_id);
				}

				if(key.equals("Appointments")){
					Globals.APPT_ID = module_id;
					Globals.savePreferences(ctx,"apptid",""+module_id);

				}

				Log.d("StringValue", module_id + "  " + module_name);
				modules.add(moduleModel);
			}
			Log.d("Lastimin",""+Globals.LASTMIN_APPT_ID);
		} catch (Exception ex) {

		}
	}

	static List<String> dynListItems = new ArrayList<>();
	static List<Integer> dynListvalues = new ArrayList<>();

	/**
	 * Label array for the chooser; null whenever the latest call found no modules.
	 */
	static CharSequence[] dynCharSequenceItems;

	/**
	 * Static and driven by ctx, so it needs a SpaHome to have been created first. dyServiceType and
	 * the two lists live in statics because the dialog click reads them after this method returns.
	 * dynListItems and dynListvalues are parallel by index: name i belongs to module id i.
	 */
	public static void dyService(final String type, List<ModuleModel> serviceModules) {
		dyServiceType = type;
		Globals.fromApptorMenu = true;

		// Cleared on every call so entries from a previous type never appear in this chooser.
		dynListItems.clear();
		dynListvalues.clear();
		dynCharSequenceItems = null;

		for (int i = 0; i < serviceModules.size(); i++) {
			String module_name = serviceModules.get(i).getModule_name();
			int module_id = serviceModules.get(i).getModule_id();
			dynListItems.add(module_name);
			dynListvalues.add(module_id);
		}
		// Three outcomes: no modules shows Not found, exactly one opens its screen directly, two
		// or more show a chooser.
		if (dynListItems.size() > 0) {

			dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);
			Log.d("size", dynCharSequenceItems.length + "");
			// E.g. a Staff list holding one module with id 7 skips the dialog and calls staff(ctx,
			// 7, 0).
			if (dynCharSequenceItems.length > 1) {
				AlertDialog.Builder b = new AlertDialog.Builder(ctx);
				b.setTitle("Choose an option to continue");

				b.setItems(dynCharSequenceItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A type other than the five checked here makes the click do nothing.
						if (dyServiceType.equals("Service")) {
							Intent intent = new Intent(ctx, Menu.class).putExtra(TITLE_MENU, dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which));
							ctx.startActivity(intent);
						} else if (dyServiceType.equals("Gallery")) {
							gallery(dynListItems.get(which), ctx, dynListvalues.get(which));

						} else if (dyServiceType.equals("Events")) {
							Intent intent = new Intent(ctx, EventsList.class).putExtra(TITLE_MENU, dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which)).putExtra("salon_id", Globals.SALON_ID);
							ctx.startActivity(intent);
						} else if (dyServiceType.equals("Staff")) {
							Log.d("size", dynListvalues.get(which) + "");
							staff(ctx, dynListvalues.get(which), 0);
						} else if (dyServiceType.equals("Specials")) {
							Intent intent = new Intent(ctx, Specials.class).putExtra(TITLE_MENU, dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which)).putExtra("salon_id", Globals.SALON_ID);
							ctx.startActivity(intent);
						}
					}
				});
				// Showing a dialog on a context whose window is gone throws; the exception is
				// printed and no chooser appears.
				try {
					b.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (dyServiceType.equals("Service")) {
					Intent intent = new Intent(ctx, Menu.class).putExtra(TITLE_MENU, dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0));
					ctx.startActivity(intent);
				} else if (dyServiceType.equals("Gallery")) {
					gallery(dynListItems.get(0), ctx, dynListvalues.get(0));

				} else if (dyServiceType.equals("Events")) {
					Intent intent = new Intent(ctx, EventsList.class).putExtra(TITLE_MENU, dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID);
					ctx.startActivity(intent);
				} else if (dyServiceType.equals("Staff")) {
					Log.d("size", dynListvalues.get(0) + "");
					staff(ctx, dynListvalues.get(0), 0);
				} else if (dyServiceType.equals("Specials")) {
					Intent intent = new Intent(ctx, Specials.class).putExtra(TITLE_MENU, dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)).putExtra("salon_id", Globals.SALON_ID);
					ctx.startActivity(intent);
				}
			}
		} else {
			// The alert title is the type string, e.g. Staff.
			Utils.showIosAlert((Activity) ctx, dyServiceType, "Not found");

		}
	}
	static String dyServiceType = "";

	/**
	 * Same as the name-only overload but also puts module_id in the intent, so Gallery can tell
	 * which module was chosen.
	 */
	static void gallery(String galName, Context context, int moduleid) {
		if (Globals.haveInternet(context)) {
			Intent intent = new Intent(context, Gallery.class);
			intent.putExtra("galName", galName);
			intent.putExtra("fromgal", true);
			intent.putExtra("module_id", moduleid);
			context.startActivity(intent);
		} else {
			Utils.showIosAlert((Activity) context, "", "Please check your internet connection.");
		}
	}

	/**
	 * Adds module_id and fromTeamMenu set to true to the Staff2List intent, on top of what the
	 * two-argument staff sends.
	 */
	static void staff(Context context, int moduleid, int sample) {
		if (Globals.haveInternet(context)) {
			Intent intent = new Intent(context, Staff2List.class);
			intent.putExtra(TITLE_MENU, "Staff");
			intent.putExtra("slc_id", "");
			intent.putExtra("module_id", moduleid);
			intent.putExtra("fromTeamMenu",true);
			context.startActivity(intent);
		} else {
			Utils.showIosAlert((Activity) context, "", "Please check your internet connection.");
		}
	}

	/**
	 * Same guard as account, but with LOGIN_TYPE 6 and the appointment list as the target.
	 */
	void appointmentList() {
		Globals.LOGIN_TYPE = 6;
		slcidStr = Globals.loadPreferences(ctx, "slc_id");
		if (slcidStr.trim().length() > 0) {
			checkAppt();
		} else {
			login();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Static helper behind most one-line openers: checks connectivity through ctx and starts the
	 * class from ctx, otherwise alerts. It overloads the framework startActivity(Intent), so calls
	 * passing an Intent still reach the framework method.
	 */
	static void startActivity(Class c) {
		if (Globals.haveInternet(ctx)) {
			ctx.startActivity(new Intent(ctx, c));
		} else {
			Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.log(this, "onActivityResult().");
		Utils.log(this, "requestCode : "+requestCode);
		Utils.log(this, "resultCode : "+resultCode);
		Utils.log(this, "data : "+data);
		if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
			// Perform manual check-in.
			manualCheckin();

		}

	}

	/**
	 * Downloads the all-salon JSON on a worker thread, saves it raw, then fills statics, Globals
	 * lists and preferences. onPreExecute clears the social, reviews and hours lists so a failed
	 * parse leaves them empty rather than holding an earlier load.
	 */
	public class DownloadPhoneNumber extends AsyncTask<Void, Integer, Boolean> {
		ProgressDialog pd;
		String txt;
		boolean callLastMinWs;
		String type, msg;

		DownloadPhoneNumber(String type, String msg) {
			this.type = type;
			this.msg = msg;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// pd stays null if its creation threw in onPreExecute; the catch covers that case.
				pd.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			phonenumber = txt;
			// GOTO_SPECIALS on the launching intent opens the Specials chooser here, after
			// doInBackground has refilled Globals.specials.
			if (getIntent().getBooleanExtra("GOTO_SPECIALS", false)) {
				dyService("Specials",Globals.specials);
			}
			// The salon-hours fetch starts whether or not the parse above succeeded.
			new GetSalonHours(SpaHome.this).execute();
			Globals.log(this, "DownloadPhoneNumber :: type : " + type);

			// The location prompt comes first; notification permission is only requested in a run
			// where locStatus was already 1 at this point.
			if(Globals.loadPreferences(ctx,"locStatus").equals("1")) {
				notificationPermission();
			}else {
				locationpermission();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = new CustomProgressDialog(ctx);
				pd.setCancelable(false);
				pd.setMessage("Loading...");
				// Showing a dialog on a finishing activity can throw, so it is only shown while
				// the activity is alive.
				if (!isFinishing()) {
					pd.show();
				}
				Globals.socialmodels.clear();
				Globals.reviewsmodels.clear();
				Globals.salonHours.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The raw body is saved to preferences before any parsing, so it is stored even when
			// parsing fails.
			String str = ServerMethod.getSourceCode(Globals.ALL_SALON_DATA);
			System.out.println("SalonInfo" + Globals.ALL_SALON_DATA);
			Utils.savePreferences(ctx, "salon_information_modules", str);
			try {
				// getString and getJSONObject throw on a missing key, and parseInt on a flag that is
				// not a number, which ends this whole block.
				// A key missing here skips every field read after it, so moving a line changes
				// what survives a partial response. The social, reviews and modules blocks have
				// their own catch so they cannot cut the rest short.
				JSONObject jsObject = new JSONObject(str);
				txt = jsObject.getString("config_phone");
				emailString = jsObject.getString("config_emailid");
				Globals.savePreferences(ctx, "hours", jsObject.getString("config_hours"));
				lat = jsObject.getString("salon_latitude");
				lon = jsObject.getString("salon_longitude");
				amexcode = jsObject.getString("salon_code");
				// getInt accepts a number or a numeric string and throws otherwise, ending the
				// main parse.
				Globals.salon_geo_data = jsObject.getInt("salon_geo_data");
				show_cancel = Integer.parseInt(jsObject.getString("show_cancel_appt"));
				show_appt = Integer.parseInt(jsObject.getString("show_reschedule_appt"));

				Globals.savePreferences(SpaHome.this, "show_cancel_appt", jsObject.getString("show_cancel_appt"));
				Globals.savePreferences(SpaHome.this, "show_reschedule_appt", jsObject.getString("show_reschedule_appt"));

				location_permission = jsObject.getString("location_permission");
				onlineBookingDesignType = Integer.parseInt(jsObject.getString("online_booking_design"));
				String uiType = jsObject.getString("online_booking_design");//ui_type
				Utils.savePreferences(ctx, "ui_type", uiType);
				// optString with keys taken from string resources: an absent key saves an empty
				// string instead of stopping the parse.
				Utils.savePreferences(ctx, "review_prompt", jsObject.optString(getResources().getString(R.string._reviewPrompt)));

				Utils.savePreferences(ctx, "google_url", jsObject.optString(getResources().getString(R.string._review_google_rl)));
				Utils.savePreferences(ctx, "yelp_url", jsObject.optString(getResources().getString(R.string._yelp_review_url)));
				Utils.savePreferences(ctx, "rating_type", jsObject.optString(getResources().getString(R.string._rating_review_type)));
				loyaltyLoginType = jsObject.optString("loyalty_type");
				Globals.savePreferences(ctx, "loyalty_login_type", loyaltyLoginType);

				try {

					// getString returns the nested value's text whether it arrives as an object or
					// as an encoded string, and new JSONObject parses either; any failure leaves
					// the social list empty.
					JSONObject social = new JSONObject(jsObject.getString("social_media"));

					Iterator<String> iterator = social.keys();
					while (iterator.hasNext()) {
						SocialModel model = new SocialModel();
						String key = iterator.next();
						String value = social.getString(key);
						model.setTitle(key);
						model.setUrl(value);
						Globals.socialmodels.add(model);
					}


				} catch (Exception e) {
				}


				try {

					JSONObject reviews = new JSONObject(jsObject.getString("Reviews"));

					Iterator<String> iterator = reviews.keys();
					while (iterator.hasNext()) {
						SocialModel model = new SocialModel();
						String key = iterator.next();
						String value = reviews.getString(key);
						model.setTitle(key);
						model.setUrl(value);
						Globals.reviewsmodels.add(model);
					}


				} catch (Exception e) {
				}

				try {
					// Parsed the same way; each modulesmethod call catches its own errors, so one
					// missing key only empties that list, while a missing modules key skips all
					// seven.
					String modules = jsObject.get("modules").toString();
					JSONObject object = new JSONObject(modules);
					modulesmethod(object, "Menu", Globals.menu);
					modulesmethod(object, "Gallery", Globals.gallery);
					modulesmethod(object, "Events", Globals.events);
					modulesmethod(object, "Staff2", Globals.staff2);
					modulesmethod(object, "Last_min_appointments", Globals.last_min_appointment);
					modulesmethod(object, "Specials", Globals.specials);
					modulesmethod(object, "Appointments", Globals.appointments);
				} catch (Exception ex) {

				}
				// These getString reads are back in the main try: a missing online_booking_url,
				// for example, skips the remaining preferences and the whole hours table.
				Globals.savePreferences(ctx, "appt_url", jsObject.getString("online_booking_url"));
				Globals.savePreferences(ctx, "beacons", jsObject.getString("beacons"));
				Utils.savePreferences(SpaHome.this, "loyalty_points", jsObject.getString("loyalty_points"));
				Utils.savePreferences(ctx, "app_myaccount_settings", jsObject.getString("app_myaccount_settings"));

				Utils.savePreferences(ctx, "loyalty_enabled", jsObject.optString("loyalty_enabled"));
				Utils.savePreferences(ctx, "referrals_type", jsObject.getString("referrals_type"));
				Utils.savePreferences(ctx, "ob_group_booking", jsObject.optString(getResources().getString(R.string._obGroupBooking)));

				Globals.savePreferences(ctx, "giftcard_url", jsObject.getString("gift_card_url"));
				Globals.savePreferences(ctx, "booking_types", jsObject.getString("appointment_booking_types"));

				// One object per weekday; a missing day throws and stops the list at the days
				// already added, e.g. no Thursday leaves only Monday to Wednesday.
				JSONObject salonHoursJsonObject = new JSONObject(jsObject.getString("new_salon_hours"));
				Utils.log(this, "salonHours : "+salonHoursJsonObject);
				// Cleared again so the list holds exactly what this parse adds.
				Globals.salonHours.clear();

				JSONObject monJsonObject = salonHoursJsonObject.getJSONObject("Monday");
				SalonHours hours = new SalonHours();
				hours.setMday("Monday");
				// optString gives empty start or end times when a value is absent, and the day is
				// still added.
				hours.setStart_time(monJsonObject.optString("startTime"));
				hours.setEnd_time(monJsonObject.optString("endTime"));
				Globals.salonHours.add(hours);

				JSONObject tuesJsonObject = salonHoursJsonObject.getJSONObject("Tuesday");
				SalonHours hours1 = new SalonHours();
				hours1.setMday("Tuesday");
				hours1.setStart_time(tuesJsonObject.optString("startTime"));
				hours1.setEnd_time(tuesJsonObject.optString("endTime"));
				Globals.salonHours.add(hours1);

				JSONObject wednJsonObject = salonHoursJsonObject.getJSONObject("Wednesday");
				SalonHours hours2 = new SalonHours();
				hours2.setMday("Wednesday");
				hours2.setStart_time(wednJsonObject.optString("startTime"));
				hours2.setEnd_time(wednJsonObject.optString("endTime"));
				Globals.salonHours.add(hours2);

				JSONObject thursJsonObject = salonHoursJsonObject.getJSONObject("Thursday");
				SalonHours hours3 = new SalonHours();
				hours3.setMday("Thursday");
				hours3.setStart_time(thursJsonObject.optString("startTime"));
				hours3.setEnd_time(thursJsonObject.optString("endTime"));
				Globals.salonHours.add(hours3);


				JSONObject friJsonObject = salonHoursJsonObject.getJSONObject("Friday");
				SalonHours hours4 = new SalonHours();
				hours4.setMday("Friday");
				hours4.setStart_time(friJsonObject.optString("startTime"));
				hours4.setEnd_time(friJsonObject.optString("endTime"));
				Globals.salonHours.add(hours4);

				JSONObject satJsonObject = salonHoursJsonObject.getJSONObject("Saturday");
				SalonHours hours5 = new SalonHours();
				hours5.setMday("Saturday");
				hours5.setStart_time(satJsonObject.optString("startTime"));
				hours5.setEnd_time(satJsonObject.optString("endTime"));
				Globals.salonHours.add(hours5);

				JSONObject sunJsonObject = salonHoursJsonObject.getJSONObject("Sunday");
				SalonHours hours6 = new SalonHours();
				hours6.setMday("Sunday");
				hours6.setStart_time(sunJsonObject.optString("startTime"));
				hours6.setEnd_time(sunJsonObject.optString("endTime"));
				Globals.salonHours.add(hours6);

			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				System.out.println("srinu" + e.getMessage());
			}
			// The Boolean result is always null; onPostExecute does not read it.
			return null;
		}

	}

	/**
	 * Fetches STAFF2_URL, builds Staff2List.staff2List and opens Staff2List. An element missing
	 * any key is skipped with a log while the others still load; an empty array shows an alert
	 * instead; a reply that is not a JSON array is only printed.
	 */
	private class getStaff2 extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONArray jsonArray = new JSONArray(result);
				Log.v("srinu", "staff array size" + jsonArray.length());
				if (jsonArray.length() == 0) {
					Utils.showIosAlert(SpaHome.this, "Staff", "No Staff found.");
				} else {
					// A new list replaces the static one before filling, so earlier staff are
					// dropped even if every element fails, and the screen then opens with an empty
					// list.
					Staff2List.staff2List = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String staff_id = jsonObject.getString("staff_id");
							String name = jsonObject.getString("name");
							String designation = jsonObject.getString("designation");
							String image = jsonObject.getString("image");
							String description = jsonObject.getString("description");
							String product1_name = jsonObject.getString("product1_name");
							String product1 = jsonObject.getString("product1");
							String product2_name = jsonObject.getString("product2_name");
							String product2 = jsonObject.getString("product2");
							String product3_name = jsonObject.getString("product3_name");
							String product3 = jsonObject.getString("product3");
							String product4_name = jsonObject.getString("product4_name");
							String product4 = jsonObject.getString("product4");
							String staff_order = jsonObject.getString("staff_order");
							String email = jsonObject.getString("email");
							String password = jsonObject.getString("password");
							String phone = jsonObject.getString("phone");
							String status = jsonObject.getString("status");
							String gallery_url = jsonObject.getString("gallery_url");
							String url = jsonObject.getString("url");
							String hours = jsonObject.getString("hours");

							JSONArray staffserviceJsonArray = jsonObject.getJSONArray("service");
							String staffserviceStr = "";
							// Joins the service array with commas, e.g. ["a","b","c"] becomes
							// a,b,c; an empty array leaves an empty string.
							for (int j = 0; j < staffserviceJsonArray.length(); j++) {
								if (j == 0) {
									staffserviceStr = staffserviceJsonArray.getString(j);
								} else {
									staffserviceStr = staffserviceStr + "," + staffserviceJsonArray.getString(j);
								}
							}


							Staff2Obj staff2Obj = new Staff2Obj();
							staff2Obj.setStaff_id(staff_id);
							staff2Obj.setName(name);
							staff2Obj.setDesignation(designation);
							staff2Obj.setImage(image);
							staff2Obj.setDescription(description);
							staff2Obj.setProduct1_name(product1_name);
							staff2Obj.setProduct1(product1);
							staff2Obj.setProduct2_name(product2_name);
							staff2Obj.setProduct2(product2);
							staff2Obj.setProduct3_name(product3_name);
							staff2Obj.setProduct3(product3);
							staff2Obj.setProduct4_name(product4_name);
							staff2Obj.setProduct4(product4);
							staff2Obj.setStaff_order(staff_order);
							staff2Obj.setEmail(email);
							staff2Obj.setPassword(password);
							staff2Obj.setPhone(phone);
							staff2Obj.setStatus(status);
							staff2Obj.setGallery_url(gallery_url);
							staff2Obj.setUrl(url);
							staff2Obj.setHours(hours);
							staff2Obj.setStaff_services(staffserviceStr);
							Staff2List.staff2List.add(staff2Obj);


						} catch (JSONException e) {
							Log.v("srinu", "exception" + e.getMessage());
							e.printStackTrace();
						}
					}
					Intent intent = new Intent(SpaHome.this, Staff2List.class);
					intent.putExtra(TITLE_MENU, "Staff");
					startActivity(intent);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SpaHome.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			return ServerMethod.getSourceCode(Globals.STAFF2_URL);
		}

	}

	/**
	 * Fills three parallel static lists on GalleryUrlActivity, index i holding the image, title
	 * and description of element i, then opens that screen. A missing key mid-loop jumps to the
	 * outer catch, leaving the lists partly filled and the screen not opened.
	 */
	private class DownloadFilesImages extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONArray jsonArray = new JSONArray(result);
				if (jsonArray.length() == 0) {
					Utils.showIosAlert(SpaHome.this, "Gallery", "No images found.");
				} else {
					GalleryUrlActivity.items = new ArrayList<String>();
					GalleryUrlActivity.itemNames = new ArrayList<String>();
					GalleryUrlActivity.itemdesc = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						GalleryUrlActivity.items.add(jsonArray.getJSONObject(i).getString("gallery_image"));
						GalleryUrlActivity.itemNames.add(jsonArray.getJSONObject(i).getString("gallery_title"));
						GalleryUrlActivity.itemdesc.add(jsonArray.getJSONObject(i).getString("gallery_description"));
					}
					startActivity(new Intent(SpaHome.this, GalleryUrlActivity.class));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SpaHome.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			return ServerMethod.getSourceCode(Globals.getGalleryURL());
		}

	}

	// Service class for Appointments
	public class DownloadAppointments extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String txt;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// Check if data is received.
			if (result.equals(""))
				Utils.showIosAlert((Activity) ctx, "", "Cannot connect to the server. Please try again later.");
			else {
				if (result.contains("status")) {
					try {
						JSONObject jObj = new JSONObject(result);
						boolean status = jObj.getBoolean("status");

						if (result.contains("appt_type")) {
							String str = jObj.getString("appt_type");
							// Case-insensitive, so MILL or Biz also count; any other value sets
							// the flag to false.
							if (str.equalsIgnoreCase("mill")
									|| str.equalsIgnoreCase("biz"))
								ConfirmAppts.isMillorBiz = true;
							else
								ConfirmAppts.isMillorBiz = false;
						}

						startActivity(new Intent(SpaHome.this, ConfirmAppts.class));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SpaHome.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, slcidStr);
		}

	}

	/**
	 * Posts the typed email to SALON_NEWSLETTER; a msg of 1 shows success, any other number an
	 * error alert, and a reply that is not JSON or lacks msg is only printed.
	 */
	class NewsLetter extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String mEmail;

		public NewsLetter(String email) {
			mEmail = email;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SpaHome.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.postNewsLetter(ctx,
					Globals.SALON_NEWSLETTER, mEmail);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {
				JSONObject jObj = new JSONObject(result);
				int id = jObj.getInt("msg");
				if (id == 1) {
					Utils.showIosAlert((Activity) ctx, "Success", "Your email address successfully added for Newsletter");
				} else {
					Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Compares current_version as a float with Globals.getVersionFloat; e.g. 2.1 against 2.0
	 * prompts an update through Globals.goPlayStore, while a non-numeric version is only printed.
	 * As floats, 1.10 counts as less than 1.9.
	 */
	class CheckVersion extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {
			// Pre execution steps.
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.getSourceCode(Globals.URL_CHECK_VERSION);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jObj = new JSONObject(result);
				boolean status = jObj.getBoolean("status");
				if (status) {
					String currentVersion = jObj.getString("current_version");
					try {
						if (Float.parseFloat(currentVersion) > Globals.getVersionFloat(ctx))
							Globals.goPlayStore(ctx, Globals.SALON_NAME, "Please download latest " + Globals.SALON_NAME + " app from google playstore.");
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Created in onCreate; the timer task posts through it to get back onto the UI thread.
	 */
	Handler handler;
}
