/*
 * Send-now handler for the translation dialog. It builds an ACTION_SENDTO email to the support
 * address from resources, with subject and body also from resources, and shows it through a
 * chooser.
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

class TranslationEmailListener implements DialogInterface.OnClickListener {

    final BaseActivity.TranslationDialogFragment translationDialog;

    TranslationEmailListener(BaseActivity.TranslationDialogFragment translationDialog) {
        this.translationDialog = translationDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Resources resources = translationDialog.getResources();

        Intent i = new Intent(Intent.ACTION_SENDTO);
        Intent chooserIntent = Intent.createChooser(
                i, resources.getString(R.string.translation_title));

        String subject = resources.getString(R.string.translation_email_subject);
        String body = resources.getString(R.string.translation_email_body);

        // The mailto: data targets email apps, and the address goes into EXTRA_EMAIL as an array.
        i.setData(Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{resources.getString(R.string.support_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, body);

        // When no email app can take the intent, nothing is started, which avoids
        // ActivityNotFoundException; the chooser, not i, is launched.
        if (i.resolveActivity(translationDialog.getContext().getPackageManager()) != null) {
            translationDialog.startActivity(chooserIntent);
        }
    }
}
