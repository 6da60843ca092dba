package cutting.app.core.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the picked pictures.
 */
public class SelectedImages {
    private final List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }
}
