/*
 * Builds and launches share intents from the given context: an SMS compose screen, a send to one
 * named package after checking it is installed, or a system chooser with an optional image.
 */
package com.vellatia.wifipoint.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.vellatia.wifipoint.R;

import java.io.File;

public class ShareUtils {

    public static void shareBySms(Context context, String text) {
        // The empty smsto: address leaves the recipient to the user, and the sms_body extra fills
        // in the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }

    /** Sends the text to the app of the given package, or toasts when it is not installed. */
    public static void shareToApp(Context context, String pkg, String text) {
        try {
            // Only the lookup's outcome is used: it throws NameNotFoundException when the package
            // is not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, R.string.share_app_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(pkg);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    /** Opens a chooser for the text; imagePath adds that image, null shares text only. */
    public static void share(Context context, String subject, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imagePath == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            // The image goes as a file URI built from the path, and EXTRA_TEXT stays set next to
            // it.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        // The subject also serves as the chooser's title.
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
