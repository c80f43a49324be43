/*
 * Shows up to ten store entries in a RecyclerView, each a card with a title and an icon. Tapping a
 * card opens the link for that row's position through an ACTION_VIEW intent. Three lists from the
 * caller are read at the same position, so they must line up entry for entry.
 */
package dj.dd.deletedatarecovery.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.g_2;

import dj.dd.deletedatarecovery.R;

import java.util.ArrayList;

public class AppStoreAdapter extends RecyclerView.Adapter {

	Context context;
	ArrayList<String> links = new ArrayList<>();
	ArrayList<String> titles = new ArrayList<>();
	ArrayList<String> imageUrls = new ArrayList<>();
	LayoutInflater inflater;
	View itemView;

	/**
	 * Arguments arrive as links, icon URLs, then titles, which is not the order the fields are
	 * declared in. Swapping them at a call site would show the wrong list's strings in the rows.
	 */
	public AppStoreAdapter(Context context, ArrayList<String> paths,
						   ArrayList<String> iconUrls, ArrayList<String> names) {
		this.context = context;
		this.links = paths;
		this.titles = names;
		this.imageUrls = iconUrls;
		inflater = LayoutInflater.from(context);
	}

	public ViewHolder createHolder(ViewGroup parent, int viewType) {
		itemView = inflater.inflate(R.layout.list_appstore, parent, false);
		ViewHolder holder = new ViewHolder(itemView);
		return holder;
	}

	/**
	 * Reads the title and the icon URL at the same position, so imageUrls must be at least as long
	 * as the count that getItemCount reports.
	 */
	public void bindHolder(ViewHolder holder, final int position) {

		holder.title.setText(titles.get(position));

		g_2.b(context).a(imageUrls.get(position)).h().a()
				.a(R.mipmap.appicon).a(holder.logo);

	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		ImageView logo;
		CardView card;

		public ViewHolder(View itemView) {

			super(itemView);
			title = (TextView) itemView.findViewById(R.id.txtname);
			logo = (ImageView) itemView.findViewById(R.id.imglogo);

			card = (CardView) itemView.findViewById(R.id.cvApp);
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read through getAdapterPosition when the click happens, not
					// captured at bind time, so the link follows the row the card now shows. If
					// nothing can handle the link, ActivityNotFoundException is caught and a toast
					// is shown instead of crashing.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(links.get(getAdapterPosition())));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context,
								"You don't have Google Play installed",
								Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Caps the list at ten rows: 15 titles give 10, and 7 titles give 7. The count comes from
		// titles only, so links and imageUrls need at least that many entries.
		return titles.size() <= 10 ? titles.size() : 10;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}


}
