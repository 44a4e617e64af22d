/*
 * Shows one contact card stored in the VIP group table and lets the user call, message, email,
 * share or annotate it. onCreate loads the card through loadProfile using the id passed in the
 * launching intent. It then splits the card's marker-joined fields (websites, emails, a chain of
 * up to six typed phone numbers, one or two image paths, and notes) into views and into
 * multipleNumbersModelArrayList, which the call and WhatsApp buttons and
 * multipleNumbersBottomSheet all read. Notes live as one string of entries joined by "newLinenew",
 * each entry being "title_-_text"; updateNotes appends to it and writes the result to every table
 * holding the card, after which the list and the preview are rebuilt from storage. The share sheet
 * hands the on-screen fields to ShareCard, renders a QR code in Create_QR_Code, or emails one of
 * the user's own cards with a vCard file written by exportVCard_File and instancevsf.
 */
package com.jalvalin.bussinesscardscanner.pro.Activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvalin.bussinesscardscanner.pro.Adapters.Multiple_Numbers_Adapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.MyCardsShareAdapter;
import com.jalvalin.bussinesscardscanner.pro.Adapters.SliderAdapterExample;
import com.jalvalin.bussinesscardscanner.pro.Adapters.notesAdapter;
import com.jalvalin.bussinesscardscanner.pro.DataBase.DBhelper;
import com.jalvalin.bussinesscardscanner.pro.DataBase.ProfileDao;
import com.jalvalin.bussinesscardscanner.pro.Model.GroupsModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Modelnotes;
import com.jalvalin.bussinesscardscanner.pro.Model.MultipleNumbersModel;
import com.jalvalin.bussinesscardscanner.pro.Model.Profile;
import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.ShareCard;
import com.jalvalin.bussinesscardscanner.pro.circleindicator.CircleIndicator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * All state lives in fields: views found in onCreate, the parsed number list, and profileId, which
 * every notes read and write uses as the row key.
 */
public class VipGroup extends AppCompatActivity {
	// --------------------- static
	public static final String PROFILE_ID_KEY = "profile_id_key";

	// --------------------- layouts
	LinearLayout backButtonfromNotes, to_profile_whatsApp, to_profile_share, to_profile_call;
	LinearLayout backButtonfromMain, add_notes_input_layout, text_background_layout;
	LinearLayout imageSliderLayout;
	LinearLayout mainLayoutof_ProfileView;
	LinearLayout to_find_facebook_profile;
	RelativeLayout noteListViewLayout, notesButtonToShownotesLayout, notesLayout_ProfileView;
	RelativeLayout new_anniversary_layout, new_company_layout, new_nickname_layout, new_secondry_phonelayout, new_address_layout, new_website_layout, new_emaillayout, new_one_phonelayout;
	RelativeLayout new_website_layout_second, new_emaillayout_second, new_emaillayout_third, new_website_layout_third;
	ListView profileNotesListView;
	notesAdapter notesAdater;
	ImageView rounded_image, text_card_background_image;
	Button addnewNotesButton;
	private TextView textViewEmail, textViewEmail_second, textViewEmail_third, textVieWebsite_third, textVieWebsite, textVieWebsite_second, textViewCompany, textViewJobTitle;
	TextView text_view_notes, to_save_text_from_notes;
	private TextView textViewName, textViewOtherNumber, textViewNickName, textViewAnniversary, textViewAddress, rounded_textview;
	public TextView textViewCompany_second;
	public TextView main_phone_second, textViewThirdNumber, textViewFourthNumber, textViewFifthNumber, textViewSixthNumber;
	TextView phoneOneTextView, phoneTwoTextView, phoneThirdTextView, phoneFourthTextView, phoneFifthTextView, phoneSixthTextView;
	RelativeLayout new_third_phonelayout, new_fourth_phonelayout, new_fifth_phonelayout, new_sixth_phonelayout;
	CircleIndicator indicator;

	// variables
	String imagePAth;
	/**
	 * Both start as a single space; profileNotesInput is replaced by the stored notes string
	 * whenever the notes screen is opened or rebuilt.
	 */
	String profileNOtes = " ", profileNotesInput = " ";
	/**
	 * Trimmed numbers of the six phone slots after parsing in onCreate; a slot the stored value
	 * does not reach keeps its single-space start value.
	 */
	String phoneNumberOne = " ", phoneNumberTwo = " ", phoneNumberThird = " ", phoneNumberFourth = " ", phoneNumberFifth = " ", phoneNumberSixth = " ";
	/**
	 * Raw type and number pieces produced by splitting the phone chain at each level; the type
	 * pieces become the labels shown beside the numbers.
	 */
	String phoneTypePart_Frist = " ", phoneTypePart_Second = " ", phoneNumberPart_Frist = " ", phoneNumberPart_Second = " ";
	String phoneTypePart_Third = " ", phoneTypePart_Fourth = " ", phoneNumberPart_Third = " ", phoneNumberPart_Fourth = " ";
	String phoneTypePart_Fifth = " ", phoneTypePart_Sixth = " ", phoneNumberPart_Fifth = " ", phoneNumberPart_Sixth = " ";
	EditText noteINputditText;
	private String name;
	Bitmap bp, bitmapfilefirst;
	/**
	 * Multiplied by 100 to give the delay in milliseconds before the single card image is loaded,
	 * so the value 1 means 100 ms.
	 */
	int secondsDelayed = 1;
	/**
	 * Row key for every database read and write here; set by loadProfile from the intent, and -1
	 * when the extra is missing.
	 */
	int profileId;
	ByteArrayOutputStream stream;
	byte[] byteArray;
	DateFormat dateFormat;
	// models
	ArrayList<Modelnotes> notesArrayList;
	Profile profile;
	private ProfileDao profileDao;
	/**
	 * Each number found while parsing, in slot order from primary to sixth, with its type label
	 * when one was stored; a size of zero, one, or more selects how the call and WhatsApp buttons
	 * behave.
	 */
	ArrayList<MultipleNumbersModel> multipleNumbersModelArrayList;
	// other
	File imagefile;
	private ViewPager mPager;
	/**
	 * Request code passed with the WRITE_CONTACTS permission request in
	 * startContactsActivityIntent.
	 */
	private final int CONTACTS_PERMISSION = 5;
	DBhelper dBhelper;
	/**
	 * User-created groups, read once in onCreate; updateNotes walks this list to find each group
	 * table that also holds this card.
	 */
	ArrayList<GroupsModel> groupsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile__group_);
		// toolbar with the group title
		Toolbar myToolbar = findViewById(R.id.toolbargroups);
		myToolbar.setTitle("");
		TextView title = findViewById(R.id.toolbar_title);
		title.setText(getResources().getString(R.string.vip_group));
		setSupportActionBar(myToolbar);
		// dBhelper has to be set before loadProfile runs below, because loadProfile reads the card
		// through it; groupsList is filled from it here for later use by updateNotes.
		dBhelper = DBhelper.getInstance(this);
		notesArrayList = new ArrayList<>();
		groupsList = dBhelper.getGroupsNames_LIST();
//---------------- layouts
		mainLayoutof_ProfileView = findViewById(R.id.main_LayoutProfileView);
		profileDao = ProfileDao.getInstance(this);
		text_view_notes = findViewById(R.id.text_view_notes);
		notesLayout_ProfileView = findViewById(R.id.notes_AddingLayout);
		notesButtonToShownotesLayout = findViewById(R.id.profile_view_layout_notes);
		profileNotesListView = findViewById(R.id.notesListView);
		addnewNotesButton = findViewById(R.id.add_newNotesButton);
		noteListViewLayout = findViewById(R.id.notes_listview_Layout);
		add_notes_input_layout = findViewById(R.id.add_notes_edittextLayout);
		noteINputditText = findViewById(R.id.notes_Input);
		to_save_text_from_notes = findViewById(R.id.to_save_text_from_notes);
		backButtonfromNotes = findViewById(R.id.backButtonfromNotesButton);
		backButtonfromMain = findViewById(R.id.backButtonfrommain);
		new_address_layout = findViewById(R.id.profile_view_layout_address);
		// ---------------
		profile = loadProfile();
		// The dialog's only button calls returnToList. Returning here also skips every listener
		// set up after this if/else, so none of the action buttons are wired for a card that
		// failed to load.
		if (profile == null) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(R.string.profile_creator_alert_read_fail);
			alert.setPositiveButton(R.string.profile_viewer_return_to_list_button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					returnToList();
				}
			});
			alert.show();
			return;
		} else {
			// --------------------- layouts
			text_background_layout = findViewById(R.id.text_layout);
			text_card_background_image = findViewById(R.id.text_background_card_image);
			to_find_facebook_profile = findViewById(R.id.to_find_facebook_profile);
			to_profile_share = findViewById(R.id.to_share_profile);
			to_profile_call = findViewById(R.id.to_call_profile);
			to_profile_whatsApp = findViewById(R.id.to_whatsApp_profile);
			new_anniversary_layout = findViewById(R.id.profile_view_layout_anniversary);
			new_company_layout = findViewById(R.id.profile_view_layout_company);
			new_nickname_layout = findViewById(R.id.profile_view_layout_nickname);
			new_secondry_phonelayout = findViewById(R.id.profile_view_layout_work_phone);
			new_emaillayout = findViewById(R.id.profile_view_layout_email);
			textViewEmail = findViewById(R.id.text_view_email);

			new_emaillayout_second = findViewById(R.id.profile_view_layout_email_Second);
			textViewEmail_second = findViewById(R.id.text_view_email_Second);

			new_emaillayout_third = findViewById(R.id.profile_view_layout_email_Third);
			textViewEmail_third = findViewById(R.id.text_view_email_Third);

			new_website_layout = findViewById(R.id.profile_view_layout_website);
			textVieWebsite = findViewById(R.id.text_view_website);

			new_website_layout_second = findViewById(R.id.profile_view_layout_website_Second);
			textVieWebsite_second = findViewById(R.id.text_view_website_Second);

			new_website_layout_third = findViewById(R.id.profile_view_layout_website_Third);
			textVieWebsite_third = findViewById(R.id.text_view_website_Third);

			textViewCompany_second = findViewById(R.id.text_view_company_second);
			main_phone_second = findViewById(R.id.text_view_telephone_2ndplace);

			// multiple images layouts
			imageSliderLayout = findViewById(R.id.imagesliderlayout);
			mPager = (ViewPager) findViewById(R.id.pager);
			indicator = (CircleIndicator) findViewById(R.id.indicator);

			rounded_image = findViewById(R.id.roundedImageView);
			// --------------- layouts textviews
			textViewName = findViewById(R.id.text_view_name);
			textViewJobTitle = findViewById(R.id.text_view_job_title);
			textViewCompany = findViewById(R.id.text_view_company);
			textViewAddress = findViewById(R.id.text_view_address);
			textViewAnniversary = findViewById(R.id.text_view_job_aniversay);
			textViewNickName = findViewById(R.id.text_view_nickname);
			textViewOtherNumber = findViewById(R.id.text_view_telephone_secondry);
			phoneOneTextView = findViewById(R.id.phoneOneTextview);
			phoneTwoTextView = findViewById(R.id.phoneSecondTextview);
			phoneThirdTextView = findViewById(R.id.phoneThirdTextview);
			phoneFourthTextView = findViewById(R.id.phoneFourthTextview);

			new_third_phonelayout = findViewById(R.id.profile_view_layout_third_phone);
			new_fourth_phonelayout = findViewById(R.id.profile_view_layout_fourth_phone);

			textViewThirdNumber = findViewById(R.id.text_view_telephone_third);
			textViewFourthNumber = findViewById(R.id.text_view_telephone_fourth);
			phoneFifthTextView = findViewById(R.id.phoneFifthTextview);
			phoneSixthTextView = findViewById(R.id.phoneSixthTextview);
			textViewFifthNumber = findViewById(R.id.text_view_telephone_fifth);
			textViewSixthNumber = findViewById(R.id.text_view_telephone_sixth);
			new_fifth_phonelayout = findViewById(R.id.profile_view_layout_fifth_phone);
			new_sixth_phonelayout = findViewById(R.id.profile_view_layout_sixth_phone);
			new_one_phonelayout = findViewById(R.id.profile_view_layout_phonenumber);
//------------
			String templatewebsites = profile.getWebsite();
			if (!templatewebsites.isEmpty() && templatewebsites.contains("-_multiWeb_-")) {
				String[] websites = templatewebsites.split("-_multiWeb_-");
				if (websites.length == 2) {
					new_website_layout.setVisibility(View.VISIBLE);
					textVieWebsite.setText(websites[0]);
					new_website_layout_second.setVisibility(View.VISIBLE);
					textVieWebsite_second.setText(websites[1]);
				}
				if (websites.length == 3) {
					new_website_layout.setVisibility(View.VISIBLE);
					textVieWebsite.setText(websites[0]);
					new_website_layout_second.setVisibility(View.VISIBLE);
					textVieWebsite_second.setText(websites[1]);

					new_website_layout_third.setVisibility(View.VISIBLE);
					textVieWebsite_third.setText(websites[2]);
				}
			} else {
				if (!templatewebsites.isEmpty()) {
					new_website_layout.setVisibility(View.VISIBLE);
					textVieWebsite.setText(profile.getWebsite());
				}
			}

			// Emails follow the same scheme as websites, using the "-_multiMails_-" joiner: two or
			// three parts fill that many rows, a plain value fills the first row, and an empty
			// value changes no row.
			String templateEmails = profile.getEmail();
			if (!templateEmails.isEmpty() && templateEmails.contains("-_multiMails_-")) {
				String[] emails = templateEmails.split("-_multiMails_-");
				if (emails.length == 2) {
					new_emaillayout.setVisibility(View.VISIBLE);
					textViewEmail.setText(emails[0]);
					new_emaillayout_second.setVisibility(View.VISIBLE);
					textViewEmail_second.setText(emails[1]);
				}
				if (emails.length == 3) {
					new_emaillayout.setVisibility(View.VISIBLE);
					textViewEmail.setText(emails[0]);
					new_emaillayout_second.setVisibility(View.VISIBLE);
					textViewEmail_second.setText(emails[1]);

					new_emaillayout_third.setVisibility(View.VISIBLE);
					textViewEmail_third.setText(emails[2]);
				}
			} else {
				if (!templateEmails.isEmpty()) {
					new_emaillayout.setVisibility(View.VISIBLE);
					textViewEmail.setText(profile.getEmail());
				}
			}
			// These fields are shown as stored; the rows of any that end up empty are hidden
			// further down.
			textViewAnniversary.setText(profile.getAnniversary());
			textViewAddress.setText(profile.getAddress());
			textViewNickName.setText(profile.getNickname());
			textViewName.setText(profile.getName());
			textViewJobTitle.setText(profile.getJobTitle());
			textViewCompany.setText(profile.getCompany());
			// Built fresh for this card. Entries are added in slot order, so index 0 is the
			// primary number whenever one was stored.
			multipleNumbersModelArrayList = new ArrayList<>();
			// Every split below reads index 1. Java's split drops trailing empty strings, so a
			// value such as "Mobile_NameTypeandPhoneNumber_" yields only ["Mobile"] and reading
			// index 1 throws. The catch stops parsing at that point and keeps the numbers already
			// added to the list and the views.
			try {
				// A typed primary number is stored as "type_NameTypeandPhoneNumber_number". For
				// "Work_NameTypeandPhoneNumber_ 123", the type label becomes "Work" and the
				// trimmed number "123" fills the main phone row and the first list entry.
				String templatePriphone = profile.getPrimaryContactNumber();
				if (templatePriphone.contains("_NameTypeandPhoneNumber_")) {
					String[] splitTemplate = templatePriphone.split("_NameTypeandPhoneNumber_");
					phoneTypePart_Frist = splitTemplate[0];
					phoneNumberPart_Frist = splitTemplate[1];
					phoneNumberOne = phoneNumberPart_Frist.trim();
					main_phone_second.setText(phoneNumberOne);
					phoneOneTextView.setText(phoneTypePart_Frist);
					MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
					multipleNumbersModel.setNumber(phoneNumberOne);
					multipleNumbersModel.setCategory(phoneTypePart_Frist);
					multipleNumbersModelArrayList.add(multipleNumbersModel);
				} else {
					if (!profile.getPrimaryContactNumber().trim().isEmpty()) {
						main_phone_second.setText(profile.getPrimaryContactNumber().trim());
						MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
						multipleNumbersModel.setNumber(profile.getPrimaryContactNumber().trim());
						multipleNumbersModelArrayList.add(multipleNumbersModel);
					}
				}

				// The second to sixth numbers share one string, and each level peels off one
				// number and passes the rest on: type2 _NameTypeandPhoneNumber_ number2
				// _NewNumberAdded_ type3 _NameTypeandPhoneNumberThird_ number3
				// _NewNumberAddedFourth_ type4 _NameTypeandPhoneNumberFourth_ number4
				// _NewNumberAddedFifth_ type5 _NameTypeandPhoneNumberFifth_ number5
				// _NewNumberAddedSixth_ type6 _NameTypeandPhoneNumberSixth_ number6. The markers
				// differ in the word after "Number" or "Added", so splitting on one never cuts
				// inside another.
				if (profile.getOthernumber() != null) {
					String template_2_Phone = profile.getOthernumber();
					if (template_2_Phone.contains("_NameTypeandPhoneNumber_")) {
						String[] splitTemplate2 = template_2_Phone.split("_NameTypeandPhoneNumber_");
						phoneTypePart_Second = splitTemplate2[0];
						phoneNumberPart_Second = splitTemplate2[1];
						phoneNumberTwo = phoneNumberPart_Second.trim();

						// With a continuation marker, only the part before it is the second
						// number. For example,
						// "Home_NameTypeandPhoneNumber_111_NewNumberAdded_Fax_NameTypeandPhoneNumberThird_222"
						// gives type "Home" and number "111" here. The rest,
						// "Fax_NameTypeandPhoneNumberThird_222", is handled as the third slot; it
						// has no further marker, so it lands in the third slot's else branch and
						// shows "222".
						if (phoneNumberTwo.contains("_NewNumberAdded_")) {
							String values[] = phoneNumberTwo.split("_NewNumberAdded_");
							phoneNumberTwo = values[0].trim();
							textViewOtherNumber.setText(phoneNumberTwo);
							phoneTwoTextView.setText(phoneTypePart_Second);
							MultipleNumbersModel multipleNumbersModel = new MultipleNumbersModel();
							multipleNumbersModel.setNumber(phoneNumberTwo);
							multipleNumbersModel.setCategory(phoneTypePart_Second);
							multipleNumbersModelArrayList.add(multipleNumbersModel);

							// If the remainder lacks the third-slot marker, nothing more is parsed
							// or shown.
							if (values[1].contains("_NameTypeandPhoneNumberThird_")) {
								String[] phoneThird = values[1].split("_NameTypeandPhoneNumberThird_");
								phoneTypePart_Third = phoneThird[0];
								phoneNumberPart_Third = phoneThird[1];
								phoneNumberThird = phoneNumberPart_Third.trim();

								// From the third slot on, each filled row is made visible
								// explicitly, and each level repeats the split-then-show step of
								// the level before.
								if (phoneNumberThird.contains("_NewNumberAddedFourth_")) {
									String num3Array[] = phoneNumberThird.split("_NewNumberAddedFourth_");

									phoneNumberThird = num3Array[0].trim();
									textViewThirdNumber.setText(phoneNumberThird);
									phoneThirdTextView.setText(phoneTypePart_Third);
									MultipleNumbersModel multipleNumbersModel1 = new MultipleNumbersModel();
									multipleNumbersModel1.setNumber(phoneNumberThird);
									multipleNumbersModel1.setCategory(phoneTypePart_Third);
									multipleNumbersModelArrayList.add(multipleNumbersModel1);
									new_third_phonelayout.setVisibility(View.VISIBLE);

									if (num3Array[1].contains("_NameTypeandPhoneNumberFourth_")) {

										String fourthArray[] = num3Array[1].split("_NameTypeandPhoneNumberFourth_");

										phoneTypePart_Fourth = fourthArray[0];
										phoneNumberPart_Fourth = fourthArray[1];
										phoneNumberFourth = phoneNumberPart_Fourth.trim();

										if (phoneNumberFourth.contains("_NewNumberAddedFifth_")) {
											String fourt_05_Array[] = phoneNumberFourth.split("_NewNumberAddedFifth_");
											phoneNumberFourth = fourt_05_Array[0].trim();

											textViewFourthNumber.setText(phoneNumberFourth);
											phoneFourthTextView.setText(phoneTypePart_Fourth);
											new_fourth_phonelayout.setVisibility(View.VISIBLE);
											MultipleNumbersModel multipleNumbersModel2= new MultipleNumbersModel();
											multipleNumbersModel2.setNumber(phoneNumberFourth);
											multipleNumbersModel2.setCategory(phoneTypePart_Fourth);
											multipleNumbersModelArrayList.add(multipleNumbersModel2);

											if (fourt_05_Array[1].contains("_NameTypeandPhoneNumberFifth_")) {
												String array[] = fourt_05_Array[1].split("_NameTypeandPhoneNumberFifth_");
												phoneTypePart_Fifth = array[0];
												phoneNumberPart_Fifth = array[1];
												phoneNumberFifth = phoneNumberPart_Fifth.trim();

												if (phoneNumberFifth.contains("_NewNumberAddedSixth_")) {
													String fifth_06_Array[] = phoneNumberFifth.split("_NewNumberAddedSixth_");
													phoneNumberFifth = fifth_06_Array[0].trim();

													textViewFifthNumber.setText(phoneNumberFifth);
													phoneFifthTextView.setText(phoneTypePart_Fifth);
													new_fifth_phonelayout.setVisibility(View.VISIBLE);
													MultipleNumbersModel multipleNumbersModel3= new MultipleNumbersModel();
													multipleNumbersModel3.setNumber(phoneNumberFifth);
													multipleNumbersModel3.setCategory(phoneTypePart_Fifth);
													multipleNumbersModelArrayList.add(multipleNumbersModel3);

													// The sixth slot is the last one: its number part is
													// taken whole, and no further marker is checked.
													if (fifth_06_Array[1].contains("_NameTypeandPhoneNumberSixth_")) {
														String array06[] = fifth_06_Array[1].split("_NameTypeandPhoneNumberSixth_");
														phoneTypePart_Sixth = array06[0];
														phoneNumberPart_Sixth = array06[1];
														phoneNumberSixth = phoneNumberPart_Sixth.trim();
														textViewSixthNumber.setText(phoneNumberSixth);
														phoneSixthTextView.setText(phoneTypePart_Sixth);
														new_sixth_phonelayout.setVisibility(View.VISIBLE);
														MultipleNumbersModel multipleNumbersModel4= new MultipleNumbersModel();
														multipleNumbersModel4.setNumber(phoneNumberSixth);
														multipleNumbersModel4.setCategory(phoneTypePart_Sixth);
														multipleNumbersModelArrayList.add(multipleNumbersModel4);
													}
												}else {
													textViewFifthNumber.setText(phoneNumberFifth);
													phoneFifthTextView.setText(phoneTypePart_Fifth);
													new_fifth_phonelayout.setVisibility(View.VISIBLE);
													MultipleNumbersModel multipleNumbersModel3= new MultipleNumbersModel();
													multipleNumbersModel3.setNumber(phoneNumberFifth);
													multipleNumbersModel3.setCategory(phoneTypePart_Fifth);
													multipleNumbersModelArrayList.add(multipleNumbersModel3);
												}
											}
										}else {
											textViewFourthNumber.setText(phoneNumberFourth);
											phoneFourthTextView.setText(phoneTypePart_Fourth);
											new_fourth_phonelayout.setVisibility(View.VISIBLE);
											MultipleNumbersModel multipleNumbersModel2= new MultipleNumbersModel();
											multipleNumbersModel2.setNumber(phoneNumberFourth);
											multipleNumbersModel2.setCategory(phoneTypePart_Fourth);
											multipleNumbersModelArrayList.add(multipleNumbersModel2);
										}
									}
								}else {
									textViewThirdNumber.setText(phoneNumberThird);
									phoneThirdTextView.setText(phoneTypePart_Third);
									new_third_phonelayout.setVisibility(View.VISIBLE);
									MultipleNumbersModel multipleNumbersModel1 = new MultipleNumbersModel();
									multipleNumbersModel1.setNumber(phoneNumberThird);
									multipleNumbersModel1.setCategory(phoneTypePart_Third);
									multipleNumbersModelArrayList.add(multipleNumbersModel1);
								}
							}
						}else {
							textViewOtherNumber.setText(phoneNumberTwo);
							phoneTwoTextView.setText(phoneTypePart_Second);
							MultipleNumbersModel multipleNumbersModel2 = new MultipleNumbersModel();
							multipleNumbersModel2.setNumber(phoneNumberTwo);
							multipleNumbersModel2.setCategory(phoneTypePart_Second);
							multipleNumbersModelArrayList.add(multipleNumbersModel2);
						}
					} else {
						// An untyped second number is shown and listed without a category; a blank
						// one adds nothing.
						if (!profile.getOthernumber().trim().isEmpty()) {
							textViewOtherNumber.setText(profile.getOthernumber().trim());
							MultipleNumbersModel multipleNumbersModel2 = new MultipleNumbersModel();
							multipleNumbersModel2.setNumber(profile.getOthernumber().trim());
							multipleNumbersModelArrayList.add(multipleNumbersModel2);
						}
					}
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			rounded_textview = findViewById(R.id.roundedtextViewView);
			name = profile.getName();
			// A null or empty image path means there is no photo, and the name text is shown
			// instead. A value holding "_-_-_" joins the front and back image paths.
			imagePAth = profile.getImagepath();
			if (imagePAth != null && (!imagePAth.equals(""))) {
				rounded_textview.setVisibility(View.GONE);
				stream = new ByteArrayOutputStream();
				byteArray = stream.toByteArray();
				// front and back images of the card
				if (imagePAth.contains("_-_-_")) {
					imageSliderLayout.setVisibility(View.VISIBLE);
					rounded_image.setVisibility(View.GONE);
					String[] paths = imagePAth.split("_-_-_");
					File imagefile1 = new File(paths[0]);
					File imagefile2 = new File(paths[1]);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inJustDecodeBounds = false;
					bitmapfilefirst = BitmapFactory.decodeFile(imagefile1.getAbsolutePath(), options);
					mPager.setAdapter(new SliderAdapterExample(VipGroup.this, imagefile1, imagefile2));
					indicator.setViewPager(mPager);
				} else {
					imageSliderLayout.setVisibility(View.GONE);
					rounded_image.setVisibility(View.VISIBLE);
					// One image: loading is posted to the main thread's queue and runs after
					// secondsDelayed * 100 = 100 ms. The file is decoded at full size
					// (inSampleSize 1) into bp for the full-screen view, while Picasso loads a 700
					// by 400 center-cropped copy into the rounded view. A NullPointerException
					// inside the run is logged.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								imagefile = new File(imagePAth);
								if (imagefile.exists()) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 1;
									options.inJustDecodeBounds = false;
									bp = BitmapFactory.decodeFile(imagefile.getAbsolutePath(), options);
									bitmapfilefirst = bp;
									// Loading image with Picasso library
									Picasso.get().load(imagefile).resize(700, 400).centerCrop().into(rounded_image);

								} else {
									// Loading image with Picasso library but checking if Getting from
									// directory failed then try by checking the backed
									File newfile = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "BusinessCardScanner" + File.separator + imagefile.getName());
									// The fallback looks for a file of the same name directly
									// inside the BusinessCardScanner folder of external storage
									// and loads it the same way.
									if (newfile.exists()) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = 1;
										options.inJustDecodeBounds = false;
										bp = BitmapFactory.decodeFile(newfile.getAbsolutePath(), options);
										bitmapfilefirst = bp;
										Picasso.get().load(newfile).resize(700, 400).centerCrop().into(rounded_image);
									} else {
										// it means the image is deleted
										rounded_textview.setVisibility(View.VISIBLE);
										text_card_background_image.setVisibility(View.VISIBLE);
										text_background_layout.setVisibility(View.VISIBLE);
										// The placeholder shows the first word of the name,
										// splitting on any run of whitespace, so "A B" shows "A";
										// a name without a space is shown whole.
										if (name.contains(" ")) {
											String myString = name;
											String[] split = myString.split("\\s+");
											String nameShort = split[0];
											rounded_textview.setText(nameShort);

										} else {
											rounded_textview.setText(name);
										}
									}
								}
							} catch (NullPointerException i) {
								Log.e(getBaseContext().getClass().getSimpleName(), "Error writing file", i);
							}
						}
					}, secondsDelayed * 100);
				}
				// Tapping the image opens a dialog whose zoomable PhotoView shows bp through
				// Glide. The transparent window background leaves only the card and its close
				// control visible.
				rounded_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LayoutInflater vi = LayoutInflater.from(VipGroup.this);
						View prmotion_layout;
						prmotion_layout = vi.inflate(R.layout.dialoge_for_fullcard, null);
						PhotoView imageView = (PhotoView) prmotion_layout.findViewById(R.id.full_card_image);
						Glide.with(VipGroup.this).load(bp).into(imageView);
						final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(VipGroup.this).create();
						deleteDialog.setView(prmotion_layout);
						LinearLayout cancel_full_screen = (LinearLayout) prmotion_layout.findViewById(R.id.cancel_full_screen);
						cancel_full_screen.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteDialog.dismiss();
							}
						});
						deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						deleteDialog.show();
					}
				});
			} else {
				// No stored image: the name placeholder and its background are shown, using the
				// same first-word rule as the fallback above.
				rounded_textview.setVisibility(View.VISIBLE);
				text_card_background_image.setVisibility(View.VISIBLE);
				text_background_layout.setVisibility(View.VISIBLE);
				if (name.contains(" ")) {
					String myString = name;
					String[] split = myString.split("\\s+");
					String nameShort = split[0];
					rounded_textview.setText(nameShort);

				} else {
					rounded_textview.setText(name);
				}
			}
			textViewCompany_second.setText(profile.getCompany());
			// Preview of the newest note. The entries are split on "newLinenew", and each piece
			// containing "_-_" becomes one note titled by the part before the marker. updateNotes
			// appends at the end, so the last parsed entry is the newest; it is shown as text,
			// then title. Pieces without "_-_", such as a leading " " start value, are skipped.
			// For example, " newLinenewNote Saved: T_-_hi" yields one note, "hi", titled "Note
			// Saved: T".
			profileNotesInput = profile.getProfileNotes();
			String fullcard = profile.getProfileNotes();
			if (fullcard != null) {
				if (fullcard.contains("newLinenew")) {
					String[] splitnotes = fullcard.split("newLinenew");
					for (int i = 0; i < splitnotes.length; i++) {
						String outData = splitnotes[i];
						if (outData.contains("_-_")) {
							String[] notesText = outData.split("_-_");
							Modelnotes modelnotes = new Modelnotes();
							modelnotes.setNotesTitle(notesText[0]);
							modelnotes.setNotesText(notesText[1]);
							notesArrayList.add(modelnotes);
						}
					}
					text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText() + "\n" + notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());
				} else {
					// this is for first time notes added
					if (fullcard.contains("_-_")) {
						String[] notesText = fullcard.split("_-_");
						Modelnotes modelnotes = new Modelnotes();
						modelnotes.setNotesTitle(notesText[0]);
						modelnotes.setNotesText(notesText[1]);
						text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());
					}
				}
			}

			// Reads the notes for the same id through profileDao, the store that updateNotes
			// writes to first and that refreshNotes reads from.
			profileNOtes = profileDao.getcardbyID(profileId).getProfileNotes();

			// matches("") is true only for an empty string, so a row is hidden only when its text
			// was never set or was set empty; a single space keeps the row visible.
			if (main_phone_second.getText().toString().matches("")){
				new_one_phonelayout.setVisibility(View.GONE);
			}
			if (textViewAnniversary.getText().toString().matches("")){
				new_anniversary_layout.setVisibility(View.GONE);
			}
			if (textViewNickName.getText().toString().matches("")){
				new_nickname_layout.setVisibility(View.GONE);
			}
			if (textViewOtherNumber.getText().toString().matches("")){
				new_secondry_phonelayout.setVisibility(View.GONE);
			}
			if (textViewAddress.getText().toString().matches("")){
				new_address_layout.setVisibility(View.GONE);
			}
			if (textViewCompany_second.getText().toString().matches("")){
				new_company_layout.setVisibility(View.GONE);
			}
		}
		// opens an SMS to the main number
		to_find_facebook_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String phoneNo = main_phone_second.getText().toString();
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNo, null));
				startActivity(in);
			}
		});
		to_profile_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setUpShareBottomSheet(view);
			}
		});

		// Zero numbers show a toast, one number goes straight to WhatsApp, and two or more open
		// the picker sheet in WhatsApp mode.
		to_profile_whatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (multipleNumbersModelArrayList.size() == 0){
						Toast.makeText(VipGroup.this,"No Number Found",Toast.LENGTH_SHORT).show();
					}else if (multipleNumbersModelArrayList.size() == 1){
						String phoneNumber = multipleNumbersModelArrayList.get(0).getNumber();
						clickToSendWhatsApp(phoneNumber);
					}else {
						multipleNumbersBottomSheet(view,true);
					}
				}catch (NullPointerException e){
					e.printStackTrace();
				}

			}
		});

		// Same choice as the WhatsApp button, but it ends in ACTION_DIAL, which opens the dialer
		// with the number filled in rather than placing the call.
		to_profile_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (multipleNumbersModelArrayList.size() == 0){
						Toast.makeText(VipGroup.this,"No Number Found",Toast.LENGTH_SHORT).show();
					}else if (multipleNumbersModelArrayList.size() == 1){
						String phoneNo = multipleNumbersModelArrayList.get(0).getNumber();
						Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNo, null));
						startActivity(in);
					}else {
						multipleNumbersBottomSheet(view,false);
					}
				}catch (NullPointerException e){
					e.printStackTrace();
				}
			}
		});

		// setting for opening notes
		text_view_notes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
					mainLayoutof_ProfileView.setVisibility(View.GONE);
					notesLayout_ProfileView.setVisibility(View.VISIBLE);
					notesArrayList = new ArrayList<>();
					card_model model = dBhelper.getcardbyID(profileId,"vipgroup");
					profileNotesInput = model.getProfileNotes();
					// A null, empty or single-space note field counts as no notes. A single space
					// may remain from earlier saves of a blank input.
					if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {
						if (profileNotesInput.contains("newLinenew")) {
							String[] splitnotes = profileNotesInput.split("newLinenew");
							for (int i = splitnotes.length-1; i >=0; i--) {
								String outData = splitnotes[i];
								if (outData.contains("_-_")) {
									String[] notesText = outData.split("_-_");
									Modelnotes modelnotes = new Modelnotes();
									modelnotes.setNotesTitle(notesText[0]);
									modelnotes.setNotesText(notesText[1]);
									notesArrayList.add(modelnotes);
								}
							}
							notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
							profileNotesListView.setAdapter(notesAdater);
						} else {
							// this is for first time notes added
							if (profileNotesInput.contains("_-_")) {
								String[] notesText = profileNotesInput.split("_-_");
								Modelnotes modelnotes = new Modelnotes();
								modelnotes.setNotesTitle(notesText[0]);
								modelnotes.setNotesText(notesText[1]);
								notesArrayList.add(modelnotes);
								notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
								profileNotesListView.setAdapter(notesAdater);
							}
						}
					}
				}
			}
		});
		// Same steps as tapping the preview text, started from the notes button.
		notesButtonToShownotesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mainLayoutof_ProfileView.getVisibility() == View.VISIBLE) {
					mainLayoutof_ProfileView.setVisibility(View.GONE);
					notesLayout_ProfileView.setVisibility(View.VISIBLE);
					notesArrayList = new ArrayList<>();
					card_model model = dBhelper.getcardbyID(profileId,"vipgroup");
					profileNotesInput = model.getProfileNotes();
					if (profileNotesInput != null && !profileNotesInput.isEmpty() && !profileNotesInput.equals(" ")) {
						if (profileNotesInput.contains("newLinenew")) {
							String[] splitnotes = profileNotesInput.split("newLinenew");
							for (int i = splitnotes.length-1; i >=0; i--) {
								String outData = splitnotes[i];
								if (outData.contains("_-_")) {
									String[] notesText = outData.split("_-_");
									Modelnotes modelnotes = new Modelnotes();
									modelnotes.setNotesTitle(notesText[0]);
									modelnotes.setNotesText(notesText[1]);
									notesArrayList.add(modelnotes);
								}
							}
							notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
							profileNotesListView.setAdapter(notesAdater);
						} else {
							// this is for first time notes added
							if (profileNotesInput.contains("_-_")) {
								String[] notesText = profileNotesInput.split("_-_");
								Modelnotes modelnotes = new Modelnotes();
								modelnotes.setNotesTitle(notesText[0]);
								modelnotes.setNotesText(notesText[1]);
								notesArrayList.add(modelnotes);
								notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
								profileNotesListView.setAdapter(notesAdater);
							}
						}
					}
				}
			}
		});
		// While the input box is open, the tick saves through updateNotes first and only then
		// rereads the vipgroup table, so the rebuilt list includes the new entry. When the list is
		// showing instead, the tick closes the notes screen. In both cases refreshNotes then
		// updates the preview on the main view.
		to_save_text_from_notes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
					noteListViewLayout.setVisibility(View.VISIBLE);
					add_notes_input_layout.setVisibility(View.GONE);
					updateNotes();
					notesArrayList = new ArrayList<>();
					card_model model = dBhelper.getcardbyID(profileId, "vipgroup");
					String fullcard = model.getProfileNotes();
					if (fullcard.contains("newLinenew")) {
						String[] splitnotes = fullcard.split("newLinenew");
						for (int i = splitnotes.length-1; i >=0; i--) {
							String outData = splitnotes[i];
							if (outData.contains("_-_")) {
								String[] notesText = outData.split("_-_");
								Modelnotes modelnotes = new Modelnotes();
								modelnotes.setNotesTitle(notesText[0]);
								modelnotes.setNotesText(notesText[1]);
								notesArrayList.add(modelnotes);
							}
						}
						notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
						profileNotesListView.setAdapter(notesAdater);
					} else {
						// this is for first time notes added
						if (fullcard.contains("_-_")) {
							String[] notesText = fullcard.split("_-_");
							Modelnotes modelnotes = new Modelnotes();
							modelnotes.setNotesTitle(notesText[0]);
							modelnotes.setNotesText(notesText[1]);
							notesArrayList.add(modelnotes);
							notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
							profileNotesListView.setAdapter(notesAdater);
						}
					}
				} else {
					notesLayout_ProfileView.setVisibility(View.GONE);
					mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
				}
				refreshNotes();
			}
		});
		// Acts only while the notes screen is showing: it swaps the list for the input box,
		// focuses the box, and asks the input method to show the soft keyboard.
		addnewNotesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
					noteListViewLayout.setVisibility(View.GONE);
					add_notes_input_layout.setVisibility(View.VISIBLE);
					noteINputditText.requestFocus();
					InputMethodManager inputMethodManager =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.showSoftInput(noteINputditText, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}
		});

		// Steps back one level at a time, from the input box to the list and from the list to the
		// main view; the keyboard is hidden in either case.
		backButtonfromNotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
					add_notes_input_layout.setVisibility(View.GONE);
					noteListViewLayout.setVisibility(View.VISIBLE);
					hideKeyborad();
				} else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
					notesLayout_ProfileView.setVisibility(View.GONE);
					mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
				}
				hideKeyborad();
			}
		});

		// The static MainActivity.vipgroupopen flag and the "backtogroupslist" extra are set
		// before MainActivity starts and this activity finishes; onBackPressed ends the same way
		// from the main view.
		backButtonfromMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.vipgroupopen = true;
				Intent i = new Intent(VipGroup.this, MainActivity.class);
				i.putExtra("backtogroupslist", true);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Without WRITE_CONTACTS, this only requests the permission under CONTACTS_PERMISSION and
	 * returns, so the contacts screen opens on a later call once the permission is granted. With
	 * the permission and an app that handles the insert intent, the new contact is prefilled with
	 * the shown name, first email, main number, company and job title. With no such app, nothing
	 * happens.
	 */
	public void startContactsActivityIntent() {
		String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS};
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, CONTACTS_PERMISSION);
		} else if (intent.resolveActivity(getPackageManager()) != null) {
			intent.putExtra(ContactsContract.Intents.Insert.NAME, textViewName.getText().toString());
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, textViewEmail.getText().toString());
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, main_phone_second.getText().toString());
			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, textViewCompany.getText().toString());
			intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, textViewJobTitle.getText().toString());
			startActivity(intent);
		}
	}

	/*********************************************************************************************************/
	/*
	 * Name: returnToList
	 * Desc: return to MainList Activity
	 * Return: void
	 */
	private void returnToList() {
		// Starts MainActivity without the group extra and finishes, so this screen leaves the back
		// stack.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}


	/*********************************************************************************************************/
	/*
	 * Name: loadProfile
	 * Desc: Load profile from database
	 * Return: the loaded profile, or null if it could not be loaded
	 */
	private Profile loadProfile() {
		Profile profile = null;

		try {
			Intent intent = getIntent();
			// A missing extra returns -1, which the check below treats as no id.
			profileId = intent.getIntExtra(PROFILE_ID_KEY, -1);

			if (profileId < 0) {
				Log.d(Profile_Group_Activity.class.getName(), "Profile ID is not passed on from the previous activity");
			} else {
				profile = dBhelper.load_vip(profileId);
			}
		} catch (Exception e) {
			Log.e(Profile_Group_Activity.class.getName(), "Failed to load profile!");
			Log.e(Profile_Group_Activity.class.getName(), Log.getStackTraceString(e));
		}

		return profile;
	}

	/*********************************************************************************************************/

	/*
	 * Name: onBackPressed
	 * Desc: closes the notes input or notes list first, otherwise returns to the groups list
	 */
	@Override
	public void onBackPressed() {
		// Back is handled in layers: the input box closes to the list, and the notes screen closes
		// to the main view. Only from the main view does the activity return to the groups list.
		if (add_notes_input_layout.getVisibility() == View.VISIBLE) {
			add_notes_input_layout.setVisibility(View.GONE);
			noteListViewLayout.setVisibility(View.VISIBLE);
		} else if (notesLayout_ProfileView.getVisibility() == View.VISIBLE) {
			notesLayout_ProfileView.setVisibility(View.GONE);
			mainLayoutof_ProfileView.setVisibility(View.VISIBLE);
		} else {
			MainActivity.vipgroupopen = true;
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("backtogroupslist", true);
			startActivity(i);
			finish();
		}
	}

	// methods for social media
	public void clicktomail(View view) {
		try {
			sendEmail(textViewEmail);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Second email row, handled the same way as the first.
	 */
	public void clicktomail_Second(View view) {
		try {
			sendEmail(textViewEmail_second);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void clicktomail_Third(View view) {
		try {
			sendEmail(textViewEmail_third);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty row does nothing. Otherwise a plain-text ACTION_SEND with the address in
	 * EXTRA_EMAIL is built. Among the apps that can take it, the last one whose package ends in
	 * ".gm" or whose activity name contains "gmail" becomes the explicit target. With no such app,
	 * the intent goes out unchanged and the system resolves it.
	 */
	public void sendEmail(TextView textview) {
		if (!textview.getText().toString().isEmpty()) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{textview.getText().toString()});
			// prefer the Gmail app if it is installed
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
					emailIntent, 0);
			ResolveInfo best = null;
			for (ResolveInfo info : matches) {
				if (info.activityInfo.packageName.endsWith(".gm") ||
						info.activityInfo.name.toLowerCase().contains("gmail")) {
					best = info;
				}
			}
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			}
			startActivity(emailIntent);
		}
	}


	public void clicktoSearchWebsite(View view) {
		try {
			if (!textVieWebsite.getText().toString().isEmpty()) {
				try {
					String url = "http://" + textVieWebsite.getText().toString().trim();
					Uri webAddress = Uri.parse(url);
					Intent gotolink = new Intent(Intent.ACTION_VIEW, webAddress);
					startActivity(gotolink);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void clicktoSearchWebsite_second(View view) {
		try {
			if (!textVieWebsite_second.getText().toString().isEmpty()) {
				try {
					String url = "http://" + textVieWebsite_second.getText().toString().trim();
					Uri webAddress = Uri.parse(url);
					Intent gotolink = new Intent(Intent.ACTION_VIEW, webAddress);
					startActivity(gotolink);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void clicktoSearchWebsite_third(View view) {
		try {
			if (!textVieWebsite_third.getText().toString().isEmpty()) {
				try {
					String url = "http://" + textVieWebsite_third.getText().toString().trim();
					Uri webAddress = Uri.parse(url);
					Intent gotolink = new Intent(Intent.ACTION_VIEW, webAddress);
					startActivity(gotolink);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the dialer for the main number, and an empty row does nothing; the other five dial
	 * handlers follow the same pattern for their own rows.
	 */
	public void clicktocall(View view) {
		String phoneNo = main_phone_second.getText().toString();
		if (!phoneNo.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNo, null));
			startActivity(in);
		}
	}


	public void clicktocall_second(View view) {
		String phoneNoSecond = textViewOtherNumber.getText().toString();
		if (!phoneNoSecond.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNoSecond, null));
			startActivity(in);
		}
	}

	public void clicktocall_third(View view) {
		String phoneNoThird = textViewThirdNumber.getText().toString();
		if (!phoneNoThird.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNoThird, null));
			startActivity(in);
		}
	}

	public void clicktocall_fourth(View view) {
		String phoneNoFourth = textViewFourthNumber.getText().toString();
		if (!phoneNoFourth.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNoFourth, null));
			startActivity(in);
		}
	}

	public void clicktocall_fifth(View view) {
		String phoneNoFifth = textViewFifthNumber.getText().toString();
		if (!phoneNoFifth.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNoFifth, null));
			startActivity(in);
		}
	}

	public void clicktocall_sixeth(View view) {
		String phoneNoSixeth = textViewSixthNumber.getText().toString();
		if (!phoneNoSixeth.isEmpty()) {
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNoSixeth, null));
			startActivity(in);
		}

	}

	/**
	 * The company text is appended to a web search query and opened with ACTION_VIEW; an empty
	 * company does nothing.
	 */
	public void clicktoSearchCompany(View view) {
		try {
			if (!textViewCompany_second.getText().toString().isEmpty()) {
				try {
					String url = "https://www.google.com/search?q=" + textViewCompany_second.getText().toString();
					Uri something = Uri.parse(url);
					Intent gotoCompanyinGoogle = new Intent(Intent.ACTION_VIEW, something);
					startActivity(gotoCompanyinGoogle);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * In a URI, "#" starts the fragment and would cut the query short, so it is removed first;
	 * "Flat #4 Main St" becomes "Flat 4 Main St" before it goes into the maps query.
	 */
	public void clicktoSearchAddress(View view) {
		try {
			String location = textViewAddress.getText().toString();
			if (location.contains("#")) {
				location = location.replaceAll("#", "");
			}
			Uri gmmIntentUri = Uri.parse("http://maps.google.co.in/maps?q=" + location);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			startActivity(mapIntent);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the same multipleNumbersModelArrayList that the buttons counted, so row i is entry i.
	 * The sheet is dismissed before acting, and iswhatsApp chooses WhatsApp over the dialer. The
	 * list must already be built by onCreate.
	 */
	public void multipleNumbersBottomSheet(View view, Boolean iswhatsApp) {
		final View container = getLayoutInflater().inflate(R.layout.bottom_sheet_multiple_numbers, null);
		BottomSheetDialog bottomSheetDialog_language = new BottomSheetDialog(this);
		bottomSheetDialog_language.setContentView(container);
		ListView multiple_numbers_ListView = container.findViewById(R.id.multiple_numbers_ListView);
		Multiple_Numbers_Adapter multipleNumbersAdapter = new Multiple_Numbers_Adapter(this, multipleNumbersModelArrayList);
		multiple_numbers_ListView.setAdapter(multipleNumbersAdapter);
		multiple_numbers_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				bottomSheetDialog_language.dismiss();
				if (iswhatsApp){
					clickToSendWhatsApp(multipleNumbersModelArrayList.get(i).getNumber());
				}else {
					Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", multipleNumbersModelArrayList.get(i).getNumber(), null));
					startActivity(in);
				}

			}
		});
		bottomSheetDialog_language.show();
	}

	public void clickToSendWhatsApp(String num) {
		Intent i = new Intent(Intent.ACTION_SEND);
		String message = "Hello,";
		boolean installed = isAppInstalled();
		if (installed) {
			String toNumber = num;
			toNumber = toNumber.replace("+", "").replace(" ", "");
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, message);
			i.putExtra("jid", toNumber + "@s.whatsapp.net");
			i.setPackage("com.whatsapp");
			startActivity(i);
		} else {
			Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException when no package of that name is visible, which
	 * is treated as not installed.
	 */
	private boolean isAppInstalled() {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


	/**********************************************/
	public void updateNotes() {
		// Reads the current notes from the vipgroup table and appends one entry: "newLinenew",
		// then "Note Saved: " plus the time, then "_-_", then the input. Input that is exactly ""
		// or " " returns after hiding the keyboard, and nothing is written; other whitespace, such
		// as two spaces, is saved. A null stored value would enter the string as "null", a piece
		// the parsers skip because it lacks "_-_".
		card_model model = dBhelper.getcardbyID(profileId,"vipgroup");
		String oldnotes = model.getProfileNotes();
		// Blank or single-space input returns below before anything is written.
		String newNotes = " ";
		// The pattern gives year/month/day, three spaces, then 24-hour time, formatted with the
		// default locale.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
		Date date = new Date();
		String inputText = noteINputditText.getText().toString();
		if (!inputText.equals("") && !inputText.equals(" ")) {
			newNotes = oldnotes + "newLinenew" + "Note Saved: " + dateFormat.format(date) + "_-_" + inputText;
		} else {
			hideKeyborad();
			return;
		}
		// The whole new string, not just the entry, is written to the main profile store first and
		// then to each group table that holds the card, so every copy carries identical notes.
		// Each of the five fixed group tables is checked with its own hasObject method.
		profileDao.editNotesOfProfile(profileId, newNotes);
//for cards from family group
		if (dBhelper.hasObject_family(String.valueOf(profileId))){
			dBhelper.editNotesOfProfile(profileId, newNotes, "familygroup");
		}
		//for cards from business group
		if (dBhelper.hasObject_business(String.valueOf(profileId))){
			dBhelper.editNotesOfProfile(profileId, newNotes, "bussinesgroup");
		}
//for cards from colleague group
		if (dBhelper.hasObject_collegues(String.valueOf(profileId))){
			dBhelper.editNotesOfProfile(profileId, newNotes, "collegeuesgroup");
		}
//for cards from customer group
		if (dBhelper.hasObject_customer(String.valueOf(profileId))){
			dBhelper.editNotesOfProfile(profileId, newNotes, "customergroup");
		}
//for cards from vip group
		if (dBhelper.hasObject_vip(String.valueOf(profileId))){
			dBhelper.editNotesOfProfile(profileId, newNotes, "vipgroup");
		}
		//for cards from general groups
		if (groupsList.size() != 0) {
			for (int i = 0; i < groupsList.size(); i++) {
				String check = groupsList.get(i).getGroupname();
				if (check.contains(" ")) {
					check = check.trim().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "");
				}
				// check if this table exists
				if (dBhelper.iftableexit(check.toLowerCase()+"bcsnewgroup")){
					if (dBhelper.hasObject_inGenerlGroup(String.valueOf(profileId),check.toLowerCase()+"bcsnewgroup")){
						dBhelper.editNotesOfProfile(profileId, newNotes, check.toLowerCase()+"bcsnewgroup");
					}
				}
			}
		}
		// Success toast; then the input is cleared so the next open starts empty.
		Toast.makeText(this,getResources().getString(R.string.notes_added_successfully), Toast.LENGTH_SHORT).show();
		noteINputditText.getText().clear();
		hideKeyborad();
	}

	/**
	 * Needs a focused view for its window token; with nothing focused, the keyboard is left as it
	 * is.
	 */
	public void hideKeyborad(){
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Switches straight to the notes screen and rebuilds the list newest first from the vipgroup
	 * table, as the tap handlers do. It calls contains on the stored value directly, so it expects
	 * a non-null notes string.
	 */
	public void reFreshNotesList(){
		mainLayoutof_ProfileView.setVisibility(View.GONE);
		notesLayout_ProfileView.setVisibility(View.VISIBLE);
		notesArrayList = new ArrayList<>();
		card_model model = dBhelper.getcardbyID(profileId,"vipgroup");
		profileNotesInput = model.getProfileNotes();
		if (profileNotesInput.contains("newLinenew")) {
			String[] splitnotes = profileNotesInput.split("newLinenew");
			for (int i = splitnotes.length-1; i >=0; i--) {
				String outData = splitnotes[i];
				if (outData.contains("_-_")) {
					String[] notesText = outData.split("_-_");
					Modelnotes modelnotes = new Modelnotes();
					modelnotes.setNotesTitle(notesText[0]);
					modelnotes.setNotesText(notesText[1]);
					notesArrayList.add(modelnotes);
				}
			}
			notesAdater = new notesAdapter(this, notesArrayList, profileNotesInput, profileId);
			profileNotesListView.setAdapter(notesAdater);
		} else {
			// this is for first time notes added
			if (profileNotesInput.contains("_-_")) {
				String[] notesText = profileNotesInput.split("_-_");
				Modelnotes modelnotes = new Modelnotes();
				modelnotes.setNotesTitle(notesText[0]);
				modelnotes.setNotesText(notesText[1]);
				notesArrayList.add(modelnotes);
				notesAdater = new notesAdapter(VipGroup.this, notesArrayList, profileNotesInput, profileId);
				profileNotesListView.setAdapter(notesAdater);
			}
		}
		hideKeyborad();
	}

	/**
	 * Rebuilds only the preview, from the profileDao copy keyed by profile.getId(), so profile
	 * must be loaded. The list built here is oldest first, so its last item is the newest note.
	 * The adapter keeps its own list object and is not changed.
	 */
	public void refreshNotes(){
		notesArrayList = new ArrayList<>();
		String fullcard = profileDao.getcardbyID(profile.getId()).getProfileNotes();
		if (fullcard != null) {
			if (fullcard.contains("newLinenew")) {
				String[] splitnotes = fullcard.split("newLinenew");
				for (int i = 0; i < splitnotes.length; i++) {
					String outData = splitnotes[i];
					if (outData.contains("_-_")) {
						String[] notesText = outData.split("_-_");
						Modelnotes modelnotes = new Modelnotes();
						modelnotes.setNotesTitle(notesText[0]);
						modelnotes.setNotesText(notesText[1]);
						notesArrayList.add(modelnotes);
					}
				}
				text_view_notes.setText(notesArrayList.get(notesArrayList.size() - 1).getNotesText()+"\n"+notesArrayList.get(notesArrayList.size() - 1).getNotesTitle());
			} else {
				// this is for first time notes added
				if (fullcard.contains("_-_")) {
					String[] notesText = fullcard.split("_-_");
					Modelnotes modelnotes = new Modelnotes();
					modelnotes.setNotesTitle(notesText[0]);
					modelnotes.setNotesText(notesText[1]);
					text_view_notes.setText(modelnotes.getNotesText() + "\n" + modelnotes.getNotesTitle());
				}
			}
		}
	}

	/**
	 * Offers three choices: a QR code of the card, the card itself through ShareCard, or one of
	 * the user's own cards emailed to this contact.
	 */
	public void setUpShareBottomSheet(View view) {
		final View container = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
		final BottomSheetDialog dialogMain = new BottomSheetDialog(this);
		dialogMain.setContentView(container);
		LinearLayout shareCard, shareQrCode, shareMyCards;
		shareCard = container.findViewById(R.id.bottomSheet_share);
		shareQrCode = container.findViewById(R.id.bottomSheet_shareQrCode);
		shareMyCards = container.findViewById(R.id.bottomSheet_shareMyCards);

		shareQrCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The QR bitmap is made off the UI thread in doInBackground and shown in
				// onPostExecute, and the sheet closes right away.
				new Create_QR_Code().execute();
				dialogMain.dismiss();
			}
		});
		shareCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogMain.dismiss();
				card_model card = new card_model(); // filled with the fields shown on screen
				card.setName(textViewName.getText().toString());
				card.setJobTitle(textViewJobTitle.getText().toString());
				card.setPrimaryContactNumber(main_phone_second.getText().toString());
				card.setOthernumber(textViewOtherNumber.getText().toString());
				card.setCompany(textViewCompany.getText().toString());
				card.setEmail(textViewEmail.getText().toString());
				card.setWebsite(textVieWebsite.getText().toString());
				card.setNickname(textViewNickName.getText().toString());
				card.setAnniversary(textViewAnniversary.getText().toString());
				card.setAddress(textViewAddress.getText().toString());
				// A null image path is left unset on the shared card; otherwise the value is
				// passed as stored, including a joined front and back pair.
				if (profile.getImagepath() != null) {
					// set the image path to the card model
					card.setImagepath(profile.getImagepath());
				}
				ShareCard shareCard = new ShareCard(VipGroup.this, card);
				shareCard.toShareCard();
			}
		});

		// Needs at least one of the user's own cards and a non-empty first email on this contact;
		// otherwise a toast is shown and no second sheet opens. The toast durations 0 and 1 are
		// LENGTH_SHORT and LENGTH_LONG.
		shareMyCards.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayList<card_model> arrayListMain = profileDao.getMyCards();
				if (arrayListMain.size() != 0) {
					if (!textViewEmail.getText().toString().isEmpty()) {
						dialogMain.dismiss();
						final View container = getLayoutInflater().inflate(R.layout.bottom_sheet_share_my_card, null);
						BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(VipGroup.this);
						bottomSheetDialog.setContentView(container);
						ListView listView_myCard = container.findViewById(R.id.myCards_ListView);
						MyCardsShareAdapter myCardsShareAdapter = new MyCardsShareAdapter(VipGroup.this, arrayListMain);
						listView_myCard.setAdapter(myCardsShareAdapter);
						listView_myCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
								StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
								StrictMode.setVmPolicy(builder.build());
								card_model gmailModel = arrayListMain.get(position);
								String vcardfilePathPath1 = exportVCard_File(gmailModel);
								// The body is the greeting followed by name, title, company,
								// phones, email, website and address, each as its own block; an
								// empty field keeps its single-space placeholder.
								String keyMessage = "Hi " + textViewName.getText().toString() + ", It was a pleasure to meet you! Please find my business card attached. You can easily save it in Contacts. Hope our cooperation will be fruitful and mutually beneficial. Regards,";

								String nameText, jobTitleText, companyText, phoneNumber, email, website, address;
								nameText = " ";
								jobTitleText = " ";
								companyText = " ";
								phoneNumber = " ";
								email = " ";
								website = " ";
								address = " ";

								String primaryovernumber;
								String othernumber;

								if (!gmailModel.getName().isEmpty()) {
									nameText = gmailModel.getName() + "\n\n";
								}
								if (!gmailModel.getJobTitle().isEmpty()) {
									jobTitleText = gmailModel.getJobTitle() + "\n\n";
								}
								if (!gmailModel.getCompany().isEmpty()) {
									companyText = gmailModel.getCompany() + "\n\n";
								}
								// The primary number becomes "Phone:\n" followed by "type:
								// number" when typed, or by the raw value when not. The other
								// numbers are unpacked with the same marker chain as in onCreate,
								// each adding "type:  number\n". When the chain ends at a plain
								// number, that last line gets an extra newline, so
								// "Work_NameTypeandPhoneNumber_111" adds "Work:  111\n\n".
								if (!gmailModel.getPrimaryContactNumber().isEmpty()) {
									primaryovernumber = gmailModel.getPrimaryContactNumber();
									if (primaryovernumber.contains("_NameTypeandPhoneNumber_")) {
										String[] splitTemplate = primaryovernumber.split("_NameTypeandPhoneNumber_");
										phoneNumber = "Phone:\n" + splitTemplate[0] + ":  " + splitTemplate[1] + "\n";
									}else {
										phoneNumber = "Phone:\n" + gmailModel.getPrimaryContactNumber() + "\n";
									}
								}
								if (!gmailModel.getOthernumber().isEmpty()) {
									othernumber = gmailModel.getOthernumber();
									if (othernumber.contains("_NameTypeandPhoneNumber_")) {
										String templateNumbers[] = othernumber.split("_NameTypeandPhoneNumber_");
										String secondNumberModel = templateNumbers[1];
										if ( secondNumberModel.contains("_NewNumberAdded_") ){
											String values[] = secondNumberModel.split("_NewNumberAdded_");
											String value2 =  values[0];
											phoneNumber += templateNumbers[0] + ":  " + value2 + "\n";
											String value3 =  values[1];
											if (value3.contains("_NameTypeandPhoneNumberThird_")){
												String third[] = value3.split("_NameTypeandPhoneNumberThird_");
												String valueThird = third[1];
												if (valueThird.contains("_NewNumberAddedFourth_")){
													String four[] = valueThird.split("_NewNumberAddedFourth_");
													String fourthFrist = four[0];
													phoneNumber += third[0] + ":  " + fourthFrist + "\n";
													String fourthSecond = four[1];
													if (fourthSecond.contains("_NameTypeandPhoneNumberFourth_")){
														String fourth[] = fourthSecond.split("_NameTypeandPhoneNumberFourth_");
														String valueFourth = fourth[1];
														if (valueFourth.contains("_NewNumberAddedFifth_")){
															String five[] = valueFourth.split("_NewNumberAddedFifth_");
															String fifthFrist = five[0];
															phoneNumber += fourth[0] + ":  " + fifthFrist + "\n";
															String fifthSecond = five[1];
															if (fifthSecond.contains("_NameTypeandPhoneNumberFifth_")){
																String fifth[] = fifthSecond.split("_NameTypeandPhoneNumberFifth_");
																String sixthFrist = fifth[1];
																if (sixthFrist.contains("_NewNumberAddedSixth_")){
																	String six[] = sixthFrist.split("_NewNumberAddedSixth_");
																	String sixforist = six[0];
																	phoneNumber += fifth[0] + ":  " + sixforist + "\n";
																	String sixthSecond = six[1];
																	if (sixthSecond.contains("_NameTypeandPhoneNumberSixth_")){
																		String six1[] = sixthSecond.split("_NameTypeandPhoneNumberSixth_");
																		phoneNumber += six1[0] + ":  " + six1[1] + "\n\n";
																	}
																}else {
																	phoneNumber += fifth[0] + ":  " +sixthFrist + "\n\n";
																}
															}
														}else {
															phoneNumber += fourth[0] + ":  " +valueFourth + "\n\n";
														}
													}
												}else {
													phoneNumber += third[0] + ":  " +valueThird + "\n\n";
												}
											}
										}else {
											phoneNumber += templateNumbers[0] + ":  " + secondNumberModel + "\n\n";
										}

									}else {
										phoneNumber += " " + "\n" + "\n";
									}
								}
								if (!gmailModel.getEmail().isEmpty()) {
									email = "Email:\n" + gmailModel.getEmail() + "\n\n";
								}
								if (!gmailModel.getWebsite().isEmpty()) {
									website = "Website:\n" + gmailModel.getWebsite() + "\n\n";
								}

								if (!gmailModel.getAddress().isEmpty()) {
									address = "Address:\n" + gmailModel.getAddress() + "\n\n";
								}
								String messageBody = keyMessage + "\n\n" + nameText + jobTitleText + companyText + phoneNumber + email + website + address;
								// check if the user has image or not
								String profileImagePAth = gmailModel.getImagepath();
								// A blank, null or single-space image path sends only the vCard.
								// Otherwise the image is added to the gallery with
								// MediaStore.Images.Media.insertImage and sent with the vCard
								// through ACTION_SEND_MULTIPLE. If insertImage returns null,
								// Uri.parse throws NullPointerException, which the catch prints,
								// and nothing is sent.
								if (profileImagePAth != null && !profileImagePAth.isEmpty() && !profileImagePAth.equals(" ")) {
									try {
										// A front and back pair is stacked into one picture by
										// combineImageIntoOne; if either file is missing, only the
										// vCard is sent.
										if (profileImagePAth.contains("_-_-_")) {
											String[] paths = profileImagePAth.split("_-_-_");
											String imageFrist = paths[0];
											String imageSecond = paths[1];
											File file1 = new File(imageFrist);
											File file2 = new File(imageSecond);
											if (file1.exists() && file2.exists()) {
												Bitmap bitmap1 = BitmapFactory.decodeFile(imageFrist);
												Bitmap bitmap2 = BitmapFactory.decodeFile(imageSecond);
												ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
												bitmapArrayList.add(bitmap1);
												bitmapArrayList.add(bitmap2);
												Bitmap combinedBitmaps = combineImageIntoOne(bitmapArrayList);
												if (combinedBitmaps != null) {
													Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
													shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													shareIntent.setType("text/plain");
													Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
															getContentResolver(), combinedBitmaps, gmailModel.getName(), null));
													// image - vcard
													ArrayList<Uri> uris = new ArrayList<>();
													uris.add(uri);
													uris.add(Uri.parse("file://" + vcardfilePathPath1));
													shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
													gmailIntent(shareIntent, messageBody, textViewEmail.getText().toString());
												}
											} else {
												Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
												emailIntent1.setType("text/x-vcard");
												emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardfilePathPath1));
												gmailIntent(emailIntent1, messageBody, textViewEmail.getText().toString());

											}
										} else {
											// Bitmap is image found other wise only card
											File imageFile = new File(profileImagePAth);
											// A single image that is missing from disk also falls
											// back to sending the vCard alone.
											if (imageFile.exists()) {
												Bitmap bitmap = BitmapFactory.decodeFile(profileImagePAth);
												Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
												shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												shareIntent.setType("text/plain");
												Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
														getContentResolver(), bitmap, gmailModel.getName(), null));
												// image - vcard
												ArrayList<Uri> uris = new ArrayList<>();
												uris.add(uri);
												uris.add(Uri.parse("file://" + vcardfilePathPath1));
												shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
												gmailIntent(shareIntent, messageBody, textViewEmail.getText().toString());
											} else {
												Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
												emailIntent1.setType("text/x-vcard");
												emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardfilePathPath1));
												gmailIntent(emailIntent1, messageBody, textViewEmail.getText().toString());
											}
										}
									} catch (NullPointerException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									}
								} else {
									Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
									emailIntent1.setType("text/x-vcard");
									emailIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + vcardfilePathPath1));
									gmailIntent(emailIntent1, messageBody, textViewEmail.getText().toString());
								}

							}
						});
						bottomSheetDialog.show();
					} else {
						Toast.makeText(VipGroup.this, "New Email address found", 0).show();
					}

				} else {
					Toast.makeText(VipGroup.this, "You Don't have any my cards", 1).show();
				}
			}
		});
		dialogMain.show();
	}

	// combine two images into single one
	private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
		int w = 0, h = 0;
		for (int i = 0; i < bitmaps.size(); i++) {
			if (i < bitmaps.size() - 1)
				w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();
			h += bitmaps.get(i).getHeight();
		}
		Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(temp);
		int top = 0, left = 0;
		for (int i = 0; i < bitmaps.size(); i++) {
			Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + "1");
			// The top offset is 0 for the first bitmap and grows by the previous bitmap's height
			// for each later one.
			top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
			left = 0;
			canvas.drawBitmap(bitmaps.get(i), left, top, null);
		}
		return temp;
	}

	/**
	 * Adds the recipient, a fixed subject and the body to the given intent, keeping its action,
	 * type and attachments. It then targets a Gmail activity by the same rule as sendEmail before
	 * starting the intent.
	 */
	public void gmailIntent(Intent emailIntent, String by, String sendto) {
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendto});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Nice meeting you and please take my card!");
		emailIntent.putExtra(Intent.EXTRA_TEXT, by);
		// prefer the Gmail app if it is installed
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				emailIntent, 0);
		ResolveInfo best = null;
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.endsWith(".gm") ||
					info.activityInfo.name.toLowerCase().contains("gmail")) {
				best = info;
			}
		}
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		}
		startActivity(emailIntent);

	}

	/*
	 * Name: exportVCard_File
	 * Desc: Writes the given card to a .vcf file
	 * Return: path of the written file
	 */

	public String exportVCard_File(card_model card_modelca) {
		// The folder is the saved "path" preference when there is one, otherwise a
		// BusinessCardScanner folder in external storage; mkdir creates only the last folder
		// level.
		String nameShort = " ", last = " ", website = "", address = "";
		SharedPreferences preferences;
		preferences = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
		String sd_path;
		if (preferences.getString("path", "DEFAULT").equals("DEFAULT")) {
			sd_path = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner" + File.separator;
		} else {
			sd_path = preferences.getString("path", "DEFAULT");
		}
		java.io.File out = new java.io.File(sd_path);
		if (!out.exists()) {
			out = new java.io.File(sd_path);
			out.mkdir();
		}

		Date date = Calendar.getInstance().getTime();
		// Locale.US keeps the month abbreviation in English whatever the device language.
		String dateToStr = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.US).format(date);
		// The file name carries the time to the second, for example "BCR 01-Jan-2000
		// 10-00-00.vcf". Two exports in the same second share a name, and the earlier file is
		// deleted first.
		String file_path = out.toString() + "/BCR " + dateToStr + ".vcf";
		java.io.File outFile = new java.io.File(file_path);
		if (outFile.exists()) {
			outFile.delete();
		}
		try {

			StringBuilder vcard = new StringBuilder();

			// Both placeholders stay a single space if a split below throws before they are set.
			String otherNumber = " ", primarNumber = " ";

			try {
				String primaryTemplate = card_modelca.getPrimaryContactNumber();
				String otherTemplate = card_modelca.getOthernumber();

				if (primaryTemplate.contains("_NameTypeandPhoneNumber_")) {
					String[] splitTemplate = primaryTemplate.split("_NameTypeandPhoneNumber_");
					// Only the number part goes into the vCard. Its type label is dropped, and a
					// value without the marker goes in whole.
					primarNumber = splitTemplate[1];
				} else {
					primarNumber = primaryTemplate;
				}

				// From the other-number chain, the vCard takes the second number: the part before
				// "_NewNumberAdded_" when that marker is present, or the whole remainder after the
				// type otherwise. An untyped value goes in whole.
				if (otherTemplate.contains("_NameTypeandPhoneNumber_")) {
					String templateNumbers[] = otherTemplate.split("_NameTypeandPhoneNumber_");
					otherNumber = templateNumbers[1];
					if ( otherNumber.contains("_NewNumberAdded_") ){
						String values[] = otherNumber.split("_NewNumberAdded_");
						otherNumber = values[0];
						String value3 =  values[1];
						// the further numbers are collected here but only the second one goes into the vCard
						if (value3.contains("_NameTypeandPhoneNumberThird_")){
							String third[] = value3.split("_NameTypeandPhoneNumberThird_");
							String valueThird = third[1];
							String moreNumbers;
							if (valueThird.contains("_NewNumberAddedFourth_")){
								String four[] = valueThird.split("_NewNumberAddedFourth_");
								String fourthFrist = four[0];
								moreNumbers = otherNumber + third[0] + ": " + fourthFrist + "   ";
								String fourthSecond = four[1];
								if (fourthSecond.contains("_NameTypeandPhoneNumberFourth_")){
									String fourth[] = fourthSecond.split("_NameTypeandPhoneNumberFourth_");
									String valueFourth = fourth[1];
									if (valueFourth.contains("_NewNumberAddedFifth_")){
										String five[] = valueFourth.split("_NewNumberAddedFifth_");
										String fifthFrist = five[0];
										moreNumbers += fourth[0] + ": " + fifthFrist + "   ";
										String fifthSecond = five[1];
										if (fifthSecond.contains("_NameTypeandPhoneNumberFifth_")){
											String fifth[] = fifthSecond.split("_NameTypeandPhoneNumberFifth_");
											String sixthFrist = fifth[1];
											if (sixthFrist.contains("_NewNumberAddedSixth_")){
												String six[] = sixthFrist.split("_NewNumberAddedSixth_");
												String sixforist = six[0];
												moreNumbers += fifth[0] + ": " + sixforist + "   ";
												String sixthSecond = six[1];
												if (sixthSecond.contains("_NameTypeandPhoneNumberSixth_")){
													String six1[] = sixthSecond.split("_NameTypeandPhoneNumberSixth_");
													moreNumbers += six1[0] + ": " + six1[1] + "   ";
												}
											}else {
												moreNumbers += fifth[0] + ": " +sixthFrist + "   ";
											}
										}
									}else {
										moreNumbers += fourth[0] + ": " +valueFourth + "   ";
									}
								}
							}else {
								moreNumbers = otherNumber + third[0] + ": " +valueThird + "   ";
							}
						}
					}
				} else {
					otherNumber = otherTemplate;
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}


			// The N property puts the family name first. "A B C" gives nameShort "A" and last "B",
			// written as "N:B;A;;;", and "C" is not used. A name without a space leaves both as
			// the single-space default.
			website = card_modelca.getWebsite();
			String fullname = card_modelca.getName();
			if (fullname.contains(" ")) {
				nameShort = fullname.split(" ")[0];
				if (fullname.split(" ").length > 1) {
					last = fullname.split(" ")[1];
				}
			}

			address = card_modelca.getAddress();
			// In a vCard ADR value, commas separate list items within a component, so each comma
			// becomes a space and the address stays one piece.
			if (address != null) {
				if (address.contains(",")) {
					try {
						address = address.replace(",", " ");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
			// Each line is one vCard 3.0 property; the primary number is marked as the preferred
			// work number and the second as cell.
			vcard.append("BEGIN:VCARD" +
					"\nVERSION:3.0" +
					"\nFN:" + fullname +
					"\nN:" + last + ";" + nameShort + ";;;" +
					"\nORG:" + card_modelca.getCompany() +
					"\nTITLE:" + card_modelca.getJobTitle() +
					"\nTEL;TYPE=WORK;TYPE=PREF:" + primarNumber +
					"\nTEL;TYPE=CELL:" + otherNumber +
					"\nEMAIL;TYPE=INTERNET:" + card_modelca.getEmail() +
					"\nADR;TYPE=home:" + address +
					"\nURL:" + website +
					"\nNICKNAME:" + card_modelca.getNickname() +
					"\nANNIVERSARY:" + card_modelca.getAnniversary() +
					"\nCATEGORIES:N/A" +
					"\nEND:VCARD");

			vcard.append("\n");
			String finalData = vcard.toString();
			// instancevsf writes the text. Exceptions anywhere in building or writing are printed,
			// and the path is returned whether or not the file was written.
			instancevsf(finalData, outFile, file_path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file_path;
	}

	/**
	 * Opening the FileOutputStream creates or truncates the file, so the exists check after it
	 * passes once the open succeeds. FileOutputStream is unbuffered, so the bytes are already in
	 * the file when it is read back line by line to standard output.
	 */
	public void instancevsf(String data, File newFile, String filePath) {
		FileOutputStream writer;
		try {
			writer = new FileOutputStream(newFile);
			if (newFile.exists()) {
				writer.write(data.getBytes());
				// read the written file back and print it
				BufferedReader reader = new BufferedReader(new FileReader(filePath));
				String row;
				while ((row = reader.readLine()) != null) {
					System.out.println(row);
				}
				writer.flush(); // The bytes will be written immediately.
				writer.close();

				System.out.println("The data has been written");
			} else {
				System.out.println("This file does not exist");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/********************************* */
	private class Create_QR_Code extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
		 * thread after doInBackground finishes.
		 */
		Bitmap qr_Bitmap;
		String nameProfile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				VCard vcardo;
				String profilenumber = " ";
				// Only the number part of a typed primary number goes into the QR vCard; a null
				// number leaves the single-space placeholder.
				if (profile.getPrimaryContactNumber() != null) {
					String template = profile.getPrimaryContactNumber();
					profilenumber = template;
					if (template.contains("_NameTypeandPhoneNumber_")) {
						String[] splitTemplate = template.split("_NameTypeandPhoneNumber_");
						profilenumber = splitTemplate[1];
					}
				}
				if (profile.getName() != null) {
					nameProfile = profile.getName();
				}
				vcardo = new VCard(profile.getName()).setEmail(profile.getEmail()).setAddress(profile.getAddress()).setCompany(profile.getCompany()).setPhoneNumber(profilenumber).setWebsite(profile.getWebsite());
				// QRGen renders the vCard as a 500 by 500 bitmap; a NullPointerException while
				// building it leaves qr_Bitmap null.
				qr_Bitmap = QRCode.from(vcardo).withSize(500, 500).bitmap();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A NullPointerException while filling the dialog is printed, and the dialog is not
			// shown.
			try {
				LayoutInflater vi = LayoutInflater.from(VipGroup.this);
				View view_dialog = vi.inflate(R.layout.custom_qr_code_box, null);
				final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(VipGroup.this).create();
				deleteDialog.setView(view_dialog);
				ImageView QR_CODE_IMAGE = view_dialog.findViewById(R.id.qr_code_image);
				TextView cardusername = view_dialog.findViewById(R.id.cardusername);
				TextView cancelbuutoon = view_dialog.findViewById(R.id.cancel_qr_box);
				TextView share_qr_box = view_dialog.findViewById(R.id.share_qr_box);
				QR_CODE_IMAGE.setImageBitmap(qr_Bitmap);
				if (!nameProfile.equals("null")) {
					cardusername.setText(nameProfile);
				} else {
					cardusername.setText("No Username Found");
				}
				cancelbuutoon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				// The QR image is inserted into the gallery so that it has a content URI to share;
				// when insertImage returns null, the tap does nothing. Otherwise a chooser offers
				// the image, with the name as text.
				share_qr_box.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (qr_Bitmap != null) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
							String qrPath = MediaStore.Images.Media.insertImage(getContentResolver(), qr_Bitmap, nameProfile, null);
							if (qrPath == null) {
								return;
							}
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(qrPath));
							shareIntent.putExtra(Intent.EXTRA_TEXT, "Name:   " + nameProfile);
							startActivity(Intent.createChooser(shareIntent, "Share via"));
						}
					}
				});
				deleteDialog.show();
				deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

}
