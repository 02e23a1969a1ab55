package com.dratetia.encounter.widget.photopicker.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One gallery folder (MediaStore bucket) and its photos, newest first as the loader reads them. The
 * list at index 0 of a scan is the "ALL" directory holding every photo.
 */
public class PhotoDirectory {

    public String id;
    public String coverPath;
    public String name;
    public long dateAdded;
    public ArrayList<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * A new list of the photos' paths, in photo order.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        if (photos != null) {
            for (Photo photo : photos) {
                paths.add(photo.path);
            }
        }
        return paths;
    }

    /**
     * date is the MediaStore DATE_TAKEN of the photo (milliseconds).
     */
    public void addPhoto(int id, String path, long date) {
        Photo photo = new Photo(id, path);
        photo.dateTaken = date;
        photos.add(photo);
    }

    /**
     * Two directories are the same folder when both id and name match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoDirectory)) return false;
        PhotoDirectory other = (PhotoDirectory) o;
        return TextUtils.equals(id, other.id) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        return 31 * result + (name == null ? 0 : name.hashCode());
    }
}
