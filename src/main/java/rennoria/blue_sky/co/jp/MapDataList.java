/*
 * Holds a map entry, made of a preview Bitmap and its text details, and passes it between
 * components as a Parcelable. writeToParcel and the private Parcel constructor must keep the same
 * field order, because a Parcel stores values without names.
 */
package rennoria.blue_sky.co.jp;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MapDataList implements Parcelable{

	 private Bitmap image;
	 private String id;
	 private String name;
	 private String author;
	 private String concept;
	 private int background;

	 public MapDataList(Bitmap image, String id, String name, String author, String concept,int background) {	 
		 super();
	  
		 this.image = image;
		 this.id = id;
		 this.name = name;
		 this.author = author;
		 this.concept = concept;
		 this.background = background;
	 }
	  
	 public Bitmap getImage() {
		 return image;
	 }
	 
	 public String getId() {
		 return id;
	 }
	 
	 public String getName() {
		 return name;
	 }
	  
	 public String getAuthor() {
		 return author;
	 }
	  
	 public String getConcept() {
		 return concept;
	 }

	 public int getBackground() {
		 return background;
	 }
	 
	//Override methods for Parcelable
	@Override
	public int describeContents() {
		// 0 declares that no file descriptors are among the written values.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as a nested Parcelable and read back below with Bitmap's class loader. A null
		// image is written the same way and comes back as null.
		dest.writeParcelable(image, flags);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(author);
		dest.writeString(concept);
		dest.writeInt(background);
	}
	
	public static final Parcelable.Creator<MapDataList> CREATOR
	 		= new Parcelable.Creator<MapDataList>() {
	 	public MapDataList createFromParcel(Parcel in) {
		 	return new MapDataList(in);
	 	}

		// Parcel uses this when reading arrays of entries; the slots start out null.
		public MapDataList[] newArray(int size) {
				return new MapDataList[size];
		}
	};
	    
	private MapDataList(Parcel in) {
		image = in.readParcelable(Bitmap.class.getClassLoader());
		id = in.readString();
		name = in.readString();
		author = in.readString();
		concept = in.readString();
		background = in.readInt();
	}
}
