/*
 * Shows news entries from the Firestore "news" collection, newest first, with pull-to-refresh.
 * onCreateView wires the views and the adapter around the shared newsItems list and runs the first
 * query. onRefresh runs the same query again. Each successful query clears newsItems, refills it
 * in place and notifies the adapter, so the adapter keeps the same list object the whole time.
 * After a successful load the progress bar is hidden and the list is shown.
 */
package app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.touch.ViewIds
import app.adapter.NewsAdapter
import app.model.TextItem
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.elrotro.R
import org.joda.time.DateTime
import java.util.Date

class NewsFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The adapter gets this exact instance, so both loaders clear and refill it rather than
     * replacing it.
     */
    val newsItems = ArrayList<TextItem>()
    var adapter: NewsAdapter? = null
    var firestore: FirebaseFirestore? = null
    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)
        this.swipeRefreshLayout = swipeRefreshLayout
        // Registering the fragment itself makes a swipe-down gesture call onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this)
        progressBar = view.findViewById(ViewIds.pb_news)
        recyclerView = view.findViewById(ViewIds.rv_news)
        firestore = FirebaseFirestore.getInstance()
        adapter = NewsAdapter(context, newsItems)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        // Sorting on timestamp in descending order puts the newest entry first. AddNewsActivity
        // writes this field as a server timestamp.
        val query = firestore!!.collection("news")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .get()
        // Only a success listener is attached, so after a failed first load the progress bar stays
        // visible and the list stays hidden.
        query.addOnSuccessListener { querySnapshot ->
            newsItems.clear()
            for (snapshot in querySnapshot.documents) {
                // Each document needs a Firestore Timestamp in "timestamp". A missing value or a
                // value of another type makes the cast throw.
                val date: Date = (snapshot.get("timestamp") as Timestamp).toDate()
                // A Joda DateTime built from a Date uses the device's default time zone, so the
                // day and hour shown are local.
                val calendar = DateTime(date)
                val day = calendar.dayOfMonth.toString()
                val month = calendar.monthOfYear
                val year = calendar.year
                val hour = calendar.hourOfDay
                val minute = calendar.minuteOfHour.toString().padStart(2, '0')
                // Only the minute is zero-padded: day 3, month 7, hour 14 and minute 5 render as
                // "3/7/… • 14:05". Joda months are 1-based, so July is 7.
                val dateTime = "$day/$month/$year • $hour:$minute"
                // If "text" is missing, get returns null, and Kotlin's toString on it gives the
                // string "null".
                val text: String = snapshot.get("text").toString()
                newsItems.add(TextItem(dateTime, text))
            }
            // The whole list was rebuilt, so every row is redrawn.
            adapter!!.notifyDataSetChanged()
            progressBar!!.setVisibility(View.GONE)
            recyclerView!!.setVisibility(View.VISIBLE)
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Runs the same load as onCreateView, and also stops the swipe spinner.
     */
    override fun onRefresh() {
        val query = firestore!!.collection("news")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .get()
        query.addOnSuccessListener { querySnapshot ->
            newsItems.clear()
            for (snapshot in querySnapshot.documents) {
                val date: Date = (snapshot.get("timestamp") as Timestamp).toDate()
                val calendar = DateTime(date)
                val day = calendar.dayOfMonth.toString()
                val month = calendar.monthOfYear
                val year = calendar.year
                val hour = calendar.hourOfDay
                val minute = calendar.minuteOfHour.toString().padStart(2, '0')
                val dateTime = "$day/$month/$year • $hour:$minute"
                val text: String = snapshot.get("text").toString()
                newsItems.add(TextItem(dateTime, text))
            }
            adapter!!.notifyDataSetChanged()
            swipeRefreshLayout!!.setRefreshing(false)
            progressBar!!.setVisibility(View.GONE)
            recyclerView!!.setVisibility(View.VISIBLE)
        }
        // On failure the previous entries stay on screen and only the spinner stops.
        query.addOnFailureListener { swipeRefreshLayout!!.setRefreshing(false) }
    }
}
