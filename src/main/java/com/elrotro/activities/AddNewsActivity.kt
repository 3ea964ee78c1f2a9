/*
 * Lets the user post a news entry. Tapping Done saves the trimmed text with a server timestamp to
 * the Firestore "news" collection that NewsFragment reads. Only after that write succeeds does it
 * build a JSON push request carrying the same text to a topic. That request is handed to
 * RequestRunnable on a new thread. Back closes the screen without saving.
 */
package com.elrotro.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.touch.ViewIds
import app.task.RequestRunnable
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.elrotro.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class AddNewsActivity : AppCompatActivity() {

    /**
     * Media type for the JSON body of the push request.
     */
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_news)
        val db = FirebaseFirestore.getInstance()

        val doneView = findViewById<View>(ViewIds.iv_done)
        doneView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val progressBar = findViewById<ProgressBar>(ViewIds.pb_add_news)
                progressBar.setVisibility(View.VISIBLE)
                val values = hashMapOf(
                    Pair("timestamp", FieldValue.serverTimestamp()),
                    Pair("text", findViewById<EditText>(ViewIds.et_text).text.toString().trim()))
                val task = db.collection("news")
                    .add(values)
                // If the write fails, no push is sent and the progress bar stays visible.
                task.addOnSuccessListener { documentReference ->
                    val bodyJson = hashMapOf(
                        Pair("to", "/topics/topic1"),
                        Pair("notification", hashMapOf(
                            Pair("title", "Example Channel"),
                            Pair("body", findViewById<EditText>(ViewIds.et_text).text.toString().trim())
                        )),
                        Pair("direct_boot_ok", true)
                    )
                    val gson = Gson()
                    // Gson turns the nested maps into one JSON object with "to", "direct_boot_ok"
                    // and a "notification" object holding title and body.
                    val requestBodyStr = gson.toJson(bodyJson)
                    val requestBody = requestBodyStr.toRequestBody(jsonMediaType)
                    val builder = Request.Builder()
                    // Setting the fcm.url system property replaces the endpoint; without it, the
                    // default address is used.
                    builder.url(System.getProperty("fcm.url", "https://fcm.googleapis.com/fcm/send"))
                    builder.addHeader("Content-Type", "application/json")
                    builder.addHeader("Authorization", "key=YOUR_SERVER_KEY")
                    builder.post(requestBody)
                    val request = builder.build()
                    // Android forbids network calls on the main thread, so the request runs on its
                    // own thread.
                    val thread = Thread(RequestRunnable(this@AddNewsActivity, request))
                    // RequestRunnable finishes the activity once the push is sent; the UI thread
                    // does not wait for it.
                    thread.start()
                }
            }
        })

        val backView = findViewById<View>(ViewIds.iv_back)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }
}
