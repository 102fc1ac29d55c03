/*
 * Shows one image on its own screen. The launching intent may carry an image address under
 * IMAGE_MEDIA_URL, and Glide loads it into the image view with a placeholder shown first. A black
 * toolbar with an empty title gives an up arrow that goes back.
 */
package com.welrelia.lms.learning.viewer

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.welrelia.lms.R
import com.welrelia.lms.utils.Utils

class ImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_visualizer)
        loadToolbar()

        // Without this extra no load is started, so the image view keeps whatever the layout gives
        // it.
        if (intent.hasExtra(IMAGE_MEDIA_URL)) {
            Glide.with(this)
                .load(Utils.getGlideUrl(this,intent.extras?.getString(IMAGE_MEDIA_URL)))
                .placeholder(R.drawable.background_image)
                .into(findViewById<ImageView>(R.id.imageView))
        }
    }

    private fun loadToolbar(){
        // The toolbar has to be installed before supportActionBar is read, or the styling below
        // would not apply to it.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.black)))
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            // Only the up arrow is handled here, and it acts like the back button; other items go
            // to the superclass.
            if(it.itemId == android.R.id.home) {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object{
        /**
         * Callers use this key to put the image address into the intent extras.
         */
        const val IMAGE_MEDIA_URL: String = "IMAGE_MEDIA_URL"
    }
}
