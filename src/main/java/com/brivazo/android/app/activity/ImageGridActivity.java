/*
 * Picks local images in two steps. ImageFolderGridFragment lists folders, and choosing one
 * replaces it with an ImageGridFragment for that folder, given the pick action and the allowed
 * count. When the grid reports the picked images, each becomes a BaseImage whose url is the
 * image's data. The list is then returned under "images" with RESULT_OK.
 */
package com.brivazo.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.grid.ImageFolderGridFragment;
import com.brivazo.android.app.fragment.grid.ImageGridFragment;
import com.brivazo.android.app.model.grid.LocalImage;
import com.brivazo.android.app.model.grid.LocalImageFloder;
import com.brivazo.android.imageupload.model.BaseImage;

import java.util.ArrayList;

public class ImageGridActivity extends BaseActivity implements ImageFolderGridFragment.SelectFolderListener, ImageGridFragment.SelectPicListener {

    private static final String TAG = "ImageGridActivity";

    private int num;
    private String action;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The allowed number of images is 1 when the caller gives none; the value is only handed
        // on to the grid fragment.
        num = getIntent().getIntExtra( "num", 1 );
        action = getIntent().getStringExtra( "action" );
        // After recreation the fragment manager already holds the folder list under TAG, so adding
        // it again would stack a second copy.
        if( getSupportFragmentManager().findFragmentByTag( TAG ) == null ) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // commit only schedules the transaction, so the container from setContentView below
            // exists by the time it runs.
            ft.add( R.id.rl_content, new ImageFolderGridFragment(), TAG );
            ft.commit();
        }
        setContentView( R.layout.activity_select_photo );
        getSupportActionBar().setDisplayHomeAsUpEnabled( false );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        return true;
    }

    @Override
    public void onSelectFolder( LocalImageFloder folder ) {
        // An empty or missing action falls back to multiple pick, and the fallback is kept for
        // later folder choices.
        if (TextUtils.isEmpty(action)) {
            action = "luminous.ACTION_MULTIPLE_PICK";
        }
        ImageGridFragment gridFragment = ImageGridFragment.newInstance( folder, action, num );
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.rl_content, gridFragment );
        // The back stack entry lets the back key return from the image grid to the folder list.
        transaction.addToBackStack( null );
        transaction.commit();
    }

    @Override
    public void onSelectPicsListener( ArrayList<LocalImage> arrayList ) {
        ArrayList<BaseImage> mList = new ArrayList<BaseImage>();
        // A null or empty selection still finishes with RESULT_OK and an empty "images" list.
        if (arrayList != null && arrayList.size() > 0) {
            for (LocalImage localImage : arrayList) {
                BaseImage mBaseImage = new BaseImage();
                mBaseImage.setUrl(localImage.getData());
                mList.add(mBaseImage);
            }
        }
        // The launching intent is reused, so "num" and "action" travel back with the images.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra( "images", mList );
        setResult( RESULT_OK, intent );
        finish();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public boolean  onOptionsItemSelected( MenuItem item ) {
        switch( item.getItemId() ) {
            // The home item finishes without setting a result, so the caller gets the default
            // canceled result.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected( item );
    }

}
