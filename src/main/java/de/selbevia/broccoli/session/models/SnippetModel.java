/*
 * Carries a snippet's texts and its list of destinations, and can be written to and rebuilt from
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the five strings and the
 * destination list in the same order, because a Parcel is read back strictly in the order it was
 * written.
 */
package de.selbevia.broccoli.session.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.selbevia.broccoli.session.Collection;

import java.util.ArrayList;
import java.util.List;

public class SnippetModel implements Parcelable {
	
	/**
	 * Android calls this to rebuild single instances and arrays when the object crosses a Parcel
	 * boundary.
	 */
	public static final Creator<SnippetModel> CREATOR = new Creator<SnippetModel>() {
		
		@Override
		public SnippetModel createFromParcel(Parcel in) {
			return new SnippetModel(in);
		}
		
		@Override
		public SnippetModel[] newArray(int size) {
			return new SnippetModel[size];
		}
		
	};
	
	private String title;
	private String synonyms;
	private String etymology;
	private String description;
	private String url;
	
	private List<Collection.Question.SnippetDestination> destinations;
	
	/**
	 * An empty list is created so addDestination works without a prior setter.
	 */
	public SnippetModel() {
		destinations = new ArrayList<>();
	}
	
	protected SnippetModel(Parcel in) {
		title = in.readString();
		synonyms = in.readString();
		etymology = in.readString();
		description = in.readString();
		url = in.readString();
		destinations = new ArrayList<>();
		// Reading with the destination class's loader lets the Parcel find that class when it
		// restores the entries.
		in.readList(destinations, Collection.Question.SnippetDestination.class.getClassLoader());
	}
	
	public void addDestination(Collection.Question.SnippetDestination destination) {
		destinations.add(destination);
	}
	
	public String getDescription() {
		return description;
	}
	
	public List<Collection.Question.SnippetDestination> getDestinations() {
		return destinations;
	}
	
	public String getEtymology() {
		return etymology;
	}
	
	public String getSynonyms() {
		return synonyms;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setEtymology(String etymology) {
		this.etymology = etymology;
	}
	
	public void setSynonyms(String synonyms) {
		this.synonyms = synonyms;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(synonyms);
		dest.writeString(etymology);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeList(destinations);
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}
}
