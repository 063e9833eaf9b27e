package com.dalraren.wifihotspotpro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LicenserActivity extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * Plain holder for one row; as a non-static inner class it can only be built through an
     * activity instance, which onCreate supplies.
     */
    public class LicenseEntry {
        String libraryName;
        String url;
        String copyright;
        String licenseText;

        public LicenseEntry(String libraryName, String url, String copyright, String licenseText) {
            this.libraryName = libraryName;
            this.url = url;
            this.copyright = copyright;
            this.licenseText = licenseText;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licenser_activity);

        recyclerView = findViewById(R.id.recyclerView);

        // LinearLayoutManager defaults to a vertical list, giving one license per row.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        List<LicenseEntry> licenseEntryList = new ArrayList<>();

        // Both entries read the same apache2_license_text string resource, so they show identical
        // license text.
        licenseEntryList.add(new LicenseEntry("Android Support Libraries", "https://developer.android.com/topic/libraries/support-library/index.html", "Copyright (C) 2011 The Android Open Source Project", getResources().getString(R.string.apache2_license_text)));
        licenseEntryList.add(new LicenseEntry("GDPRDialog", "https://github.com/exampleauthor/GDPRDialog", "Copyright Example Author", getResources().getString(R.string.apache2_license_text)));

        adapter = new LicenseAdapter(licenseEntryList);
        recyclerView.setAdapter(adapter);
    }


    public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {
        /**
         * The empty list set here is replaced by the constructor argument; the adapter keeps the
         * caller's list itself, not a copy.
         */
        List<LicenseEntry> licenses = new ArrayList<>();

        public LicenseAdapter(List<LicenseEntry> licenses) {
            this.licenses = licenses;
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows and no bind calls.
            return this.licenses.size();
        }

        @Override
        public void onBindViewHolder(LicenseViewHolder holder, int position) {
            // RecyclerView passes a position from 0 to getItemCount() minus one, so each call
            // reads a valid entry; holders are reused, so all three fields are set on every bind.
            holder.libraryName.setText(licenses.get(position).libraryName);
            holder.copyrightOwner.setText(licenses.get(position).copyright);
            holder.licenseText.setText(licenses.get(position).licenseText);
        }

        @Override
        public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot must be false: RecyclerView adds the row itself and throws if the view
            // already has a parent.
            //Inflate cell with LayoutInflater.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.licenser_activity_item, parent, false);

            // Return view for holder.
            LicenseViewHolder viewHolder = new LicenseViewHolder(view);
            return viewHolder;
        }


        // Inner class holding all views of a cell. Use this class to get resources of the cell layout.
        public class LicenseViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            TextView licenseText;
            TextView libraryName;
            TextView copyrightOwner;

            /**
             * Looks up the three text views once when the row is created, so onBindViewHolder only
             * has to set text.
             */
            public LicenseViewHolder(View rootView) {
                super(rootView);

                this.rootView = rootView;
                libraryName = this.rootView.findViewById(R.id.text_library_name);
                copyrightOwner = this.rootView.findViewById(R.id.text_copyright_owner);
                licenseText = this.rootView.findViewById(R.id.text_license_text);
            }

        }
    }
}
