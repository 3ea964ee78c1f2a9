/*
 * Lets the user pick an image, upload it to Firebase Storage under "images/" plus its file name,
 * and then add a record to the Firestore "videos" collection. The record holds the typed URL,
 * title and date, the image's file name as "thumbnail", and a server timestamp. The choose button
 * opens the picker with request code 1. onActivityResult stores the chosen Uri in selectedUri and
 * shows its name and a preview. Done reads selectedUri, uploads the image, writes the record only
 * after the upload succeeds, and passes that write's success to UploadSuccessListener.
 */
package com.elrotro.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.touch.ViewIds
import app.task.UploadSuccessListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.elrotro.R
import java.io.File

class AddVideoActivity : AppCompatActivity() {

    /**
     * Stays null until a picker result arrives, and Done ignores taps while it is null.
     */
    var selectedUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 1 matches openImagePicker. A cancelled result or one without data keeps the
        // earlier selection.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null && intent.data != null) {
            selectedUri = intent.data
            // The File is used only to take the last path segment as a name: a path "/a/b/c.jpg"
            // gives "c.jpg". Nothing is read from it.
            val file = File(selectedUri!!.path!!)
            val nameView = findViewById<TextView>(ViewIds.tv_name)
            nameView.text = file.name
            findViewById<ImageView>(ViewIds.iv_preview).setImageURI(selectedUri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_video)
        val db = FirebaseFirestore.getInstance()
        val firebaseStorage = FirebaseStorage.getInstance()
        val doneView = findViewById<View>(ViewIds.iv_done)
        doneView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Done does nothing until an image is chosen.
                if (selectedUri == null) return
                val file = File(selectedUri!!.path!!)
                val progressBar = findViewById<ProgressBar>(ViewIds.pb_add_video)
                progressBar.setVisibility(View.VISIBLE)
                // Equal file names map to the same storage path.
                val storageReference = firebaseStorage.reference.child("images/" + file.name)
                val uploadTask = storageReference.putFile(selectedUri!!)
                // The record is written only after the image is stored, so its thumbnail name
                // refers to an uploaded object.
                uploadTask.addOnSuccessListener(object : OnSuccessListener<UploadTask.TaskSnapshot> {
                    override fun onSuccess(uploadTaskSnapshot: UploadTask.TaskSnapshot) {
                        val values = hashMapOf(
                            Pair("videoURL", findViewById<EditText>(ViewIds.et_url).text.toString().trim()),
                            Pair("title", findViewById<EditText>(ViewIds.et_title).text.toString().trim()),
                            Pair("thumbnail", file.name),
                            Pair("date", findViewById<EditText>(ViewIds.et_date).text.toString().trim()),
                            Pair("timestamp", FieldValue.serverTimestamp()))
                        val task = db.collection("videos").add(values)
                        task.addOnSuccessListener(UploadSuccessListener(this@AddVideoActivity))
                    }
                })
            }
        })

        val backView = findViewById<View>(ViewIds.iv_back)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        val openButton = findViewById<Button>(ViewIds.btn_choose)
        openButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openImagePicker(this@AddVideoActivity)
            }
        })
    }

    companion object {
        /** Opens a file picker to choose an image.  */
        fun openImagePicker(activity: AddVideoActivity) {
            val intent = Intent()
            intent.setType("image/*")
            intent.setAction(Intent.ACTION_GET_CONTENT)
            activity.startActivityForResult(intent, 1)
        }

    }
}
