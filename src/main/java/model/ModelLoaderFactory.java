/*
 * Creates a ModelLoader from a Glide DataSource and a boolean flag.
 */
package model;

import com.bumptech.glide.load.DataSource;

public interface ModelLoaderFactory {

    ModelLoader build(DataSource dataSource, boolean async);
}
