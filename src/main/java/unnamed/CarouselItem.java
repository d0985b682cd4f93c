package unnamed;

/**
 * An item of a carousel or a grid: its label, the large image shown when selected and the small one.
 */
public final class CarouselItem {
    public String label;
    public Bitmap selectedImage;
    public Bitmap image;

    public CarouselItem(String label, Bitmap selectedImage, Bitmap image) {
        this.label = label;
        this.selectedImage = selectedImage;
        this.image = image;
    }
}
