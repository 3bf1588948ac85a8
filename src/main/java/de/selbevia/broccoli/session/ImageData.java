/*
 * Holds a list of image data entries together with the id of their image resources and a type
 * string. The constructor and setImageList keep the given list reference itself, so changes made
 * through the list returned by getImageList show in this object. Every field can be replaced
 * through its setter.
 */
package de.selbevia.broccoli.session;

import java.util.List;

public class ImageData {
  private List<Collection.Question.Answer.ImageResource.Image.ImageData> imageList;
  private String imageResourcesId;
  private String type;

  public ImageData(List<Collection.Question.Answer.ImageResource.Image.ImageData> imageList, String imageResourcesId,
      String type) {
    this.imageList = imageList;
    this.imageResourcesId = imageResourcesId;
    this.type = type;
  }

  public List<Collection.Question.Answer.ImageResource.Image.ImageData> getImageList() {
    return imageList;
  }

  public String getImageResourcesId() {
    return imageResourcesId;
  }

  public String getType() {
    return type;
  }

  public void setImageList(List<Collection.Question.Answer.ImageResource.Image.ImageData> imageList) {
    this.imageList = imageList;
  }

  public void setImageResourcesId(String imageResourcesId) {
    this.imageResourcesId = imageResourcesId;
  }

  public void setType(String type) {
    this.type = type;
  }
}
