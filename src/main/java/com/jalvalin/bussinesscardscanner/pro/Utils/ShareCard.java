/*
 * Builds a plain-text summary of a saved card and opens the Android share flow for it, attaching
 * the card image when its file exists. toShareCard labels each non-empty field and unpacks typed
 * phone numbers from a delimited string. It then checks the stored image path. A front and back
 * pair joined by "_-_-_" is stacked into one bitmap by combineImageIntoOne, and a single path is
 * shared as is. A missing path or missing file falls back to a text-only share. Any image is first
 * inserted into the MediaStore so that it can be attached as a content Uri.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;

import com.jalvalin.bussinesscardscanner.pro.Model.card_model;

import java.io.File;
import java.util.ArrayList;

public class ShareCard {

    Context context;
    card_model cardModel;
    /**
     * The decoded bitmaps are kept in fields, so they stay referenced after toShareCard returns.
     */
    Bitmap bitmapFrontSide;
    Bitmap bitmapBackSide;
    String fileBackPath, fileFrontPath;


    /**
     * Stores only the context and the card; nothing is read until toShareCard runs.
     */
    public ShareCard(Context context, card_model cardModel) {
        this.context = context;
        this.cardModel = cardModel;
    }

    public void toShareCard() {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built from a fresh builder, which replaces any VM policy already
        // set for the process.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        String name, jobtitle, company, contactprimary, contactother, email, website, address, nickname, anniversary;
        // An empty field becomes a single space rather than being dropped, so the joined text
        // keeps a space where that field would be.
        if (!cardModel.getName().isEmpty()) {
            name = "Name:  " + cardModel.getName() + "\n\n";
        } else {
            name = " ";
        }
        if (!cardModel.getJobTitle().isEmpty()) {
            jobtitle = "Job title:  " + cardModel.getJobTitle() + "\n\n";
        } else {
            jobtitle = " ";
        }
        if (!cardModel.getCompany().isEmpty()) {
            company = "Company:  " + cardModel.getCompany() + "\n\n";
        } else {
            company = " ";
        }
        if (!cardModel.getPrimaryContactNumber().isEmpty()) {

            String primaryNumber = cardModel.getPrimaryContactNumber();
            // The primary number may be stored as type, marker, number. For example,
            // "Mobile_NameTypeandPhoneNumber_555" becomes "Phone:\nMobile:  555\n".
            if (primaryNumber.contains("_NameTypeandPhoneNumber_")) {
                String strArray[] = primaryNumber.split("_NameTypeandPhoneNumber_");

                contactprimary = "Phone:\n" + strArray[0] + ":  " + strArray[1] + "\n";


            } else {
                contactprimary = "Phone:\n" + cardModel.getPrimaryContactNumber() + "\n";
            }

        } else {
            contactprimary = " ";
        }


        // The other-number string chains types and numbers with alternating markers: type,
        // _NameTypeandPhoneNumber_, number, _NewNumberAdded_, type, _NameTypeandPhoneNumberThird_,
        // number, _NewNumberAddedFourth_, and so on up to _NameTypeandPhoneNumberSixth_. Each
        // nested level peels off one type and number pair and splits the remainder further.
        if (!cardModel.getOthernumber().isEmpty()) {

            String othernumber = cardModel.getOthernumber();
            if (othernumber.contains("_NameTypeandPhoneNumber_")) {


                String strArray[] = othernumber.split("_NameTypeandPhoneNumber_");

                if (strArray[1].contains("_NewNumberAdded_")) {

                    //split for number1
                    String strArray2[] = strArray[1].split("_NewNumberAdded_");


                    // contactother is built on top of contactprimary, so the "Phone:" header and
                    // the primary number come before the extra numbers. Example:
                    // "Work_NameTypeandPhoneNumber_111_NewNumberAdded_Home_NameTypeandPhoneNumberThird_222"
                    // adds "Work:  111\n" and then, at the else branch of the Fourth check, "Home:
                    // 222\n\n".
                    contactother = contactprimary + strArray[0] + ":  " + strArray2[0] + "\n";

                    if (strArray2[1].contains("_NameTypeandPhoneNumberThird_")) {

                        //split for number2
                        String strArray3[] = strArray2[1].split("_NameTypeandPhoneNumberThird_");

                        if (strArray3[1].contains("_NewNumberAddedFourth_")) {
                            //split for number3
                            String strArray4[] = strArray3[1].split("_NewNumberAddedFourth_");
                            contactother = contactother + strArray3[0] + ":  " + strArray4[0] + "\n";


                            if (strArray4[1].contains("_NameTypeandPhoneNumberFourth_")) {

                                //split for number4
                                String strArray5[] = strArray4[1].split("_NameTypeandPhoneNumberFourth_");

                                if (strArray5[1].contains("_NewNumberAddedFifth_")) {

                                    //split for number5
                                    String strArray6[] = strArray5[1].split("_NewNumberAddedFifth_");
                                    contactother = contactother + strArray5[0] + ":  " + strArray6[0] + "\n";



                                    if (strArray6[1].contains("_NameTypeandPhoneNumberFifth_")) {

                                        //split for number6
                                        String strArray7[] = strArray6[1].split("_NameTypeandPhoneNumberFifth_");

                                        if (strArray7[1].contains("_NewNumberAddedSixth_")) {
                                            //split for number7
                                            String strArray8[] = strArray7[1].split("_NewNumberAddedSixth_");
                                            contactother = contactother + strArray7[0] + ":  " + strArray8[0] + "\n";


                                            //split for number8
                                            if (strArray8[1].contains("_NameTypeandPhoneNumberSixth_")) {

                                                //here finale split
                                                String strArray9[] = strArray8[1].split("_NameTypeandPhoneNumberSixth_");
                                                // Last pair: splitting on the sixth marker yields
                                                // the type and the number directly, with no further
                                                // nesting, and the text closes with a blank line.
                                                contactother = contactother + strArray9[0] + ":  " + strArray9[1] + "\n\n";
                                            }


                                        } else {
                                            // When no further number marker follows, the remainder
                                            // is itself the last number, so this pair closes the
                                            // list with a blank line.
                                            contactother = contactother + strArray7[0] + ":  " + strArray7[1] + "\n\n";

                                        }


                                    }

                                } else {
                                    contactother = contactother + strArray5[0] + ":  " + strArray5[1] + "\n\n";

                                }

                            }
                        } else {
                            contactother = contactother + strArray3[0] + ":  " + strArray3[1] + "\n\n";

                        }


                    }


                } else {
                    contactother = contactprimary + strArray[0] + ":  " + strArray[1] + "\n\n";

                }

            } else {
                contactother = contactprimary + " \n\n";

            }

        } else {
            // With no other numbers, contactother is just the primary block. This is why only
            // contactother, and not contactprimary, is joined into the text below.
            contactother = contactprimary;
        }
        if (!cardModel.getEmail().isEmpty()) {
            email = "Email:  \n" + cardModel.getEmail() + "\n\n";
        } else {
            email = " ";
        }
        if (!cardModel.getWebsite().isEmpty()) {
            website = "Website:  \n" + cardModel.getWebsite() + "\n\n";
        } else {
            website = " ";
        }
        if (!cardModel.getAddress().isEmpty()) {
            address = "Address:  \n" + cardModel.getAddress() + "\n\n";
        } else {
            address = " ";
        }
        if (!cardModel.getNickname().isEmpty()) {
            nickname = "Nickname:  \n" + cardModel.getNickname() + "\n\n";
        } else {
            nickname = " ";
        }
        if (!cardModel.getAnniversary().isEmpty()) {
            anniversary = "Anniversary:  \n" + cardModel.getAnniversary() + "\n\n";
        } else {
            anniversary = " ";
        }

        // The image path is either one file path or front and back paths joined by "_-_-_". A
        // null, empty or single-space value means there is no image.
        String filename = cardModel.getImagepath();
        // The sections are joined in a fixed order: name, job title, company, phones, email,
        // website, address, nickname, anniversary.
        String sheareable_text = name + jobtitle + company + contactother + email + website + address + nickname + anniversary;
        if (filename != null && !filename.isEmpty() && !filename.equals(" ")) {
            try {

                if (filename.contains("_-_-_")) {

                    String strArray[] = filename.split("_-_-_");

                    fileFrontPath = strArray[0];
                    fileBackPath = strArray[1];

                    File f = new File(fileFrontPath);

                    File fFacingBack = new File(fileBackPath);

                    // Both sides must exist on disk; if either is missing, the share falls back to
                    // text only.
                    if (f.exists() && fFacingBack.exists()) {

                        bitmapFrontSide = BitmapFactory.decodeFile(fileFrontPath);
                        bitmapBackSide = BitmapFactory.decodeFile(fileBackPath);

                        ArrayList<Bitmap> bitmaplist = new ArrayList<>();

                        bitmaplist.add(bitmapFrontSide);

                        bitmaplist.add(bitmapBackSide);

                        Bitmap lastBitmap = null;

                        // The front side is drawn above the back side in one tall bitmap.
                        lastBitmap = combineImageIntoOne(bitmaplist);

                        if (lastBitmap != null) {


                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Grants the receiving app read access to the attached content Uri.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Card Detail");
                            // insertImage writes the bitmap into the shared image store, titled
                            // with the card name, and returns a content Uri string that becomes
                            // the attached stream. Every share adds a new entry to the store.
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), lastBitmap, cardModel.getName(), null)));
                            intent.putExtra(Intent.EXTRA_TEXT, sheareable_text);
                            // The chooser asks the user to pick a target app for each share.
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        }


                    } else {
                        Intent intent = new Intent();
                        // The text-only branches add FLAG_ACTIVITY_NEW_TASK so that startActivity
                        // works from a non-activity context, and they start the intent directly
                        // without a chooser.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Card Detail");
                        intent.putExtra(Intent.EXTRA_TEXT, sheareable_text);
                        context.startActivity(intent);
                    }


                } else {


                    File f = new File(filename);


                    if (f.exists()) {

                        // With a single image path, that file is decoded and shared without any
                        // combining.
                        bitmapFrontSide = BitmapFactory.decodeFile(filename);


                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Card Detail");
                        intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapFrontSide, cardModel.getName(), null)));
                        intent.putExtra(Intent.EXTRA_TEXT, sheareable_text);
                        context.startActivity(Intent.createChooser(intent, "Share via"));


                    } else {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Card Detail");
                        intent.putExtra(Intent.EXTRA_TEXT, sheareable_text);
                        context.startActivity(intent);
                    }

                }

            } catch (NullPointerException e) {
                // A NullPointerException or IllegalStateException anywhere in the image branch is
                // only logged here, and no share is started.
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Card Detail");
            intent.putExtra(Intent.EXTRA_TEXT, sheareable_text);
            context.startActivity(intent);
        }

    }

    /**
     * Stacks the bitmaps vertically: the height is the sum of all heights and each bitmap is drawn
     * at x 0 below the one before it. With the two bitmaps passed in here, the width is the larger
     * of the two widths. Example: for a 1000x600 front and a 900x550 back, the canvas is 1000x1150
     * and the back starts at y 600.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {


        int w = 0, h = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1) {
                Bitmap currentW = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ?
                        (bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth()) ? bitmaps.get(i) : bitmaps.get(i + 1) : bitmaps.get(i + 1);
                w = currentW.getWidth();
            }
            h += bitmaps.get(i).getHeight();
        }

        // ARGB_8888 uses 4 bytes per pixel, so a 1000x1150 canvas needs 4,600,000 bytes.
        Bitmap combineImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineImage);
        int top = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            Log.d("HTML", "Combine: " + i + "/" + bitmaps.size() + 1);
            // top accumulates the heights of the earlier bitmaps, so bitmap i starts right below
            // bitmap i-1.
            top = i == 0 ? 0 : top + bitmaps.get(i - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);
        }
        return combineImage;

    }
}
