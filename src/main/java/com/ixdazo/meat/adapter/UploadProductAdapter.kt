package com.ixdazo.meat.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixdazo.meat.R
import com.ixdazo.meat.holder.UploadProductHolder
import com.ixdazo.meat.utils.UploadImageUtilsKt

/**
 * The uploaded pictures of an offer, each with a delete icon, followed by an add cell while fewer
 * than five are held. The add cell opens the camera or the gallery for the fragment, whose
 * onActivityResult uploads the picture and onRequestPermissionsResult resumes after a grant.
 */
class UploadProductAdapter(val context: Context, val fragment: Fragment, val images: MutableList<String>) :
    RecyclerView.Adapter<UploadProductHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadProductHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_upload_product, parent, false)
        return UploadProductHolder(view)
    }

    override fun onBindViewHolder(holder: UploadProductHolder, position: Int) {
        if (position < images.size) {
            Glide.with(context).load(images[position]).into(holder.ivUploadPic)
            holder.ivUploadPic.setOnClickListener(null)
            holder.ivUploadDelete.visibility = View.VISIBLE
            holder.ivUploadDelete.setOnClickListener {
                images.removeAt(holder.adapterPosition)
                notifyDataSetChanged()
            }
        } else {
            Glide.with(context).clear(holder.ivUploadPic)
            holder.ivUploadPic.setImageResource(R.drawable.ic_upload)
            holder.ivUploadDelete.visibility = View.GONE
            // Choice 0 is the camera and choice 1 the gallery, in the order of select_image.
            holder.ivUploadPic.setOnClickListener {
                AlertDialog.Builder(context).apply {
                    setAdapter(
                        ArrayAdapter.createFromResource(
                            context,
                            R.array.select_image,
                            R.layout.item_spinner_item
                        )
                    ) { _, which ->
                        if (UploadImageUtilsKt.checkPermission(this@UploadProductAdapter.context)) {
                            when (which) {
                                0 -> UploadImageUtilsKt.openCamera(this@UploadProductAdapter.context, fragment)
                                1 -> UploadImageUtilsKt.openImageLibrary(fragment)
                            }
                        } else {
                            // The host activity hands the answer on to the fragment, which
                            // resumes under these codes.
                            UploadImageUtilsKt.requestPermissionFragment(
                                fragment,
                                if (which == 0) UploadImageUtilsKt.requestCameraPermission else UploadImageUtilsKt.requestImageLibraryPermission
                            )
                        }
                    }

                    show()
                }
            }
        }
    }

    // An offer holds at most five pictures, so the add cell goes once five are held.
    override fun getItemCount() = if (images.size < 5) images.size + 1 else images.size
}
