package app.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.touch.RecyclerItemClickListener;
import app.touch.ViewIds;
import app.adapter.VideoAdapter;
import app.model.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.elrotro.R;

import java.util.ArrayList;

/**
 * Lists the "videos" Firestore collection newest first and opens a tapped video's URL with an
 * ACTION_VIEW intent. Every other tap tries to show an interstitial ad first.
 */
public final class VideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Context context;
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public VideoAdapter adapter;
    public FirebaseFirestore firestore;
    /**
     * Counts item taps. An even value means the next tap tries the ad.
     */
    public int clickCount;
    public InterstitialAd mInterstitialAd;
    /**
     * URL that onAdClosed() opens. It is set only when a tap shows the ad, and stays empty until
     * then.
     */
    public String pendingUrl = "";

    /**
     * The system recreates the fragment through this constructor, so the context is the host's,
     * kept in onCreateView for the ad, the adapter, the layout manager and every startActivity
     * call.
     */
    public VideosFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // create instance of view to be returned
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        context = requireContext();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // An ad is requested here and again in onAdClosed(), so a fresh one starts loading after
        // each use.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            // Reloading here lets a later even tap find an ad ready. The URL comes from
            // pendingUrl, which the tap handler stores when it shows the ad.
            @Override
            public void onAdClosed() {
                // reload the ad and open the pending video url
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pendingUrl));
                context.startActivity(intent);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }
        });
        // swipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_home);
        // This fragment handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // get progressBar
        progressBar = view.findViewById(ViewIds.pb_videos);
        //get id of recyclerView
        recyclerView = view.findViewById(ViewIds.rv_videos);
        // get instance of firebase firestore
        firestore = FirebaseFirestore.getInstance();
        // create instance of VideoAdapter
        adapter = new VideoAdapter(context, videos);
        // Vertical and not reversed, so the newest video from the query sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // attach adapter to recyclerView
        recyclerView.setAdapter(adapter);

        /* Block to handle item click listener for recyclerView */
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // show an ad on every other item click
                Intent intent;
                // Parity gives the every-other pattern: taps 0, 2 and 4 try the ad, while taps 1
                // and 3 open directly. clickCount rises on every path, so a tap with no ready ad
                // still uses up the ad turn.
                if (clickCount % 2 == 0) {
                    // If no ad is loaded, adReady is false and the video opens at once instead
                    // of the tap being lost.
                    boolean adReady = mInterstitialAd.isLoaded();
                    // When the ad is ready, the clicked URL is not opened here. It is stored in
                    // pendingUrl for onAdClosed() to open.
                    if (!adReady) {
                        // in case interstitial ad is not ready
                        intent = new Intent(Intent.ACTION_VIEW);
                        // position indexes videos, the same list the adapter shows.
                        intent.setData(Uri.parse(videos.get(position).videoUrl));
                        context.startActivity(intent);
                        clickCount++;
                        return;
                    }
                    // show interstitial ad
                    mInterstitialAd.show();
                    // get video url
                    pendingUrl = videos.get(position).videoUrl;
                    // increment clickCount
                    ++clickCount;
                }

                else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(videos.get(position).videoUrl));
                    context.startActivity(intent);
                    ++clickCount;
                }


            }

            @Override public void onItemLongClick(View view, int position) {
            }
        }));
        //get all documents from videos collection
        firestore.collection("videos")
                //sort the query results based on timestamp.
                .orderBy("timestamp", Query.Direction.DESCENDING)
                //add listener to query
                .get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
            // String.valueOf turns a null field value into the text "null" rather than a null
            // reference.
            @Override public void onSuccess(QuerySnapshot querySnapshot) {
                // The list is cleared and refilled in place because the adapter holds this same
                // list. Assigning a new list would leave the adapter showing the old rows.
                videos.clear();
                // loop through query snapshot
                for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()){
                    // add each document to videos
                    videos.add(new VideoItem(
                            String.valueOf(documentSnapshot.get("videoURL")),
                            String.valueOf(documentSnapshot.get("thumbnail")),
                            String.valueOf(documentSnapshot.get("title")),
                            String.valueOf(documentSnapshot.get("date"))
                    ));
                }

                // notify adapter that videos has changed in order to refresh recyclerview
                adapter.notifyDataSetChanged();
                //make progressBar invisible
                progressBar.setVisibility(View.GONE);
                //make recyclerView visible
                recyclerView.setVisibility(View.VISIBLE);

            }
        });
        return view;
    }

    @Override public void onDetach() {
        super.onDetach();

    }


    /**
     * Runs the same newest-first query as the first load. handleRefresh also stops the refresh
     * spinner.
     */
    @Override public void onRefresh() {
        //get all documents from videos collection
        handleRefresh(firestore.collection("videos")
                            .orderBy("timestamp", Query.Direction.DESCENDING)
                            .get());
    }

    /**
     * Replaces the list contents with the query result, stops the spinner and swaps the progress
     * bar for the list. A failed task only stops the spinner.
     */
    private void handleRefresh(Task<QuerySnapshot> task) {
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
            @Override public void onSuccess(QuerySnapshot querySnapshot) {
                videos.clear();
                // loop through query snapshot
                for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()){
                    // add each document to videos
                    videos.add(new VideoItem(
                            String.valueOf(documentSnapshot.get("videoURL")),
                            String.valueOf(documentSnapshot.get("thumbnail")),
                            String.valueOf(documentSnapshot.get("title")),
                            String.valueOf(documentSnapshot.get("date"))
                    ));
                }
                // notify adapter that videos has changed in order to refresh recyclerview
                adapter.notifyDataSetChanged();
                //cancel the refreshing
                swipeRefreshLayout.setRefreshing(false);
                //make progressBar invisible
                progressBar.setVisibility(View.GONE);
                //make recyclerView visible
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override public void onFailure(Exception e) {
                //cancel the refreshing
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

}
