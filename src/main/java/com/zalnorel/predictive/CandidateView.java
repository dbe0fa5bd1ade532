package com.zalnorel.predictive;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnorel.ime.ModularIME;
import com.zalnorel.modularkeyboard.R;

import java.util.List;

/**
 * The suggestion strip: one word per suggestion in a scrolling row. A tap on a word hands its
 * index to the service's pickSuggestionManually.
 */
public class CandidateView extends HorizontalScrollView {
    private ModularIME mService;
    private LinearLayout mRow;

    public CandidateView(Context context) {
        super(context);
        setBackgroundColor(0xFF212121);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setService(ModularIME service) {
        mService = service;
    }

    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        clear();
        if (suggestions == null) {
            return;
        }
        // Outside fullscreen, Android sets the area that holds the strip from the strip only when
        // it first applies fullscreen mode, so the strip shows that area itself.
        ((View) getParent().getParent()).setVisibility(VISIBLE);
        for (int i = 0; i < suggestions.size(); i++) {
            final int index = i;
            TextView word = new TextView(getContext());
            word.setText(suggestions.get(i));
            word.setTextColor(0xFFFFFFFF);
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.key_text_size));
            word.setPadding(24, 12, 24, 12);
            word.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mService.pickSuggestionManually(index);
                }
            });
            mRow.addView(word);
        }
    }

    public void clear() {
        mRow.removeAllViews();
    }
}
