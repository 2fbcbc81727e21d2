package callback;

import com.galvilio.picture_selector.entity.WLMediaData;

/** The pictures a pick flow of PictureSelector ends with. */
public interface SelectPictureCallback extends ListCallback<WLMediaData> {
}
