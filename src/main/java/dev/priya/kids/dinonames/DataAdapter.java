/*
 * Fills a vertical list with one card per title, each showing the title in the Tribeca asset font
 * and thumbnails of the first five files in a numbered asset folder. Card i reads folder i + 1, so
 * the titles array has to line up with asset folders 1 to 4. Tapping a card opens DinoDetails with
 * the card index, which that activity turns back into the same folder number.
 */
package dev.priya.kids.dinonames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    /**
     * Card titles in display order; their count is the item count, and index i maps to asset
     * folder i + 1.
     */
    String[] titles = {"Herbivorus", "Carnivorus", "Omnivorus", "Jurrasic Park"};

    public DataAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the view itself when it places the
        // holder.
        View view = layoutInflater.inflate(R.layout.cardview, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        Context context = viewHolder.itemView.getContext();
        String[] myImageList = null;
        ArrayList<String> images = null;

        // Asset folders are numbered from 1, so the first card (i = 0) lists folder "1".
        int positionPath = i + 1;

        try {
            // If listing fails, myImageList stays null and Arrays.asList below throws, so the
            // final catch leaves the card with its title but no thumbnails or click handler.
            myImageList =viewHolder.itemView.getContext().getAssets().list(positionPath + "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout imageContainer = viewHolder.itemView.findViewById(R.id.imagePreview);


        TextView titleTextView = viewHolder.itemView.findViewById(R.id.image_textview);
        Typeface myfont = Typeface.createFromAsset(context.getAssets(), "font/Tribeca.ttf");
        titleTextView.setTypeface(myfont);
        titleTextView.setText(titles[i]);
        titleTextView.setTextColor(context.getResources().getColor(R.color.primary_dark));

        try {

            images = new ArrayList<>(Arrays.asList(myImageList));
            Drawable myImage;
            ImageView imageView;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // These are 60 dp squares with 5 dp margins, so at density 3.0 the tiles are 180 px
            // with 15 px on each side.
            int size = (int) (60 * dm.density);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
            int margin = (int) (5 * dm.density);
            LinearLayout.LayoutParams paramsWithMargins = new LinearLayout.LayoutParams(
                    size, size);
            paramsWithMargins.setMargins(margin, margin, margin, margin);

            // preview of the first five images of the category, replacing those of an earlier bind
            imageContainer.removeAllViews();
            // A folder with fewer than five files makes images.get throw at the missing index, and
            // the catch below keeps the thumbnails added so far but skips setting the click
            // listener.
            for (int k = 0; k < 5; k++) {
                InputStream ims = context.getAssets().open(positionPath + "/" + images.get(k));
                myImage = Drawable.createFromStream(ims, null);
                ims.close();
                imageView = new ImageView(context);
                imageView.setBackground(myImage);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageContainer.addView(imageView, paramsWithMargins);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), DinoDetails.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The bound position i is captured here, and DinoDetails reads it under the
                    // key "position" and adds 1 to get the folder.
                    intent.putExtra("position", i);
                    v.getContext().startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //number of elements
    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Holds only the card view, and its children are looked up with findViewById on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(@NonNull View itemView) {
            super(itemView);


        }
    }


}
