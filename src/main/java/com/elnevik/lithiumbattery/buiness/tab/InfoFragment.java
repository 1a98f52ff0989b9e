/*
 * Shows a clickable web link. HTML markup is turned into spans and displayed with a link movement
 * method. The same text view also gets a click listener that opens the address through an
 * ACTION_VIEW intent, which the system routes to an app able to show web pages.
 */
package com.elnevik.lithiumbattery.buiness.tab;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.elnevik.lithiumbattery.R;
import com.elnevik.lithiumbattery.base.BindingFragment;
import com.elnevik.lithiumbattery.binding.WebLinkBinding;

public class InfoFragment extends BindingFragment<WebLinkBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4_info;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        String str="<u><font color=\"#FFFFFF\"></color><a href=\"https://www.battery-vendor.example"+
                "\r\n\">Web:www.battery-vendor.example"+
                "\r\n</a></font></u></a> ";

        // Html.fromHtml turns the anchor tag into a URLSpan, and LinkMovementMethod makes that
        // span respond to taps.
        Spanned spanned = Html.fromHtml(str);

        binding.webLinkText.setLinksClickable(true);
        binding.webLinkText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Uri uri =Uri.parse("https://www.battery-vendor.example");

                Intent myIntent =new Intent(Intent.ACTION_VIEW,uri);
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // intent.
                startActivity(myIntent);
            }
        });
        binding.webLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.webLinkText.setText(spanned);

    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public WebLinkBinding createBinding(View v) {
        return WebLinkBinding.bind(v);
    }
}
