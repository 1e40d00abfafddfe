/*
 * Builds its own FrameLayout container and places an EmojiconsFragment in it as a child fragment.
 * Emoji and backspace clicks reach this fragment through the library's listener interfaces, and it
 * relays them to the listeners set from outside; a click that arrives with no listener set is
 * dropped.
 */
package com.brivazo.android.app.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivazo.android.app.R;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Holds the emojicon library's EmojiconsFragment as a child and passes its clicks to the listeners
 * set here. The library hands an emoji click and a backspace to its host (the activity or the
 * parent fragment), so a view such as SendMessageView, which sits in any screen, gets them through
 * this fragment.
 */
public class EmojiconPanelFragment extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Held by reference only and null until set; they are not kept in saved state, so a fragment
     * rebuilt by the system needs them set again.
     */
    private EmojiconGridFragment.OnEmojiconClickedListener mClickedListener;
    private EmojiconsFragment.OnEmojiconBackspaceClickedListener mBackspaceListener;

    public void setOnEmojiconClickedListener(EmojiconGridFragment.OnEmojiconClickedListener listener) {
        mClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(EmojiconsFragment.OnEmojiconBackspaceClickedListener listener) {
        mBackspaceListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The fixed id lets the child transaction target this container and lets onViewCreated
        // find a child fragment that already exists.
        root.setId(R.id.fl_emojicons);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child fragment manager restores the EmojiconsFragment
        // itself, so a new one is added only when none is found; otherwise a second panel would
        // stack on the first.
        if (getChildFragmentManager().findFragmentById(R.id.fl_emojicons) == null) {
            // commit is asynchronous, so the panel appears once the transaction has run.
            getChildFragmentManager().beginTransaction().add(R.id.fl_emojicons, EmojiconsFragment.newInstance(false)).commit();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (mClickedListener != null) {
            mClickedListener.onEmojiconClicked(emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        if (mBackspaceListener != null) {
            mBackspaceListener.onEmojiconBackspaceClicked(v);
        }
    }
}
