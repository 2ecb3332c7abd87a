/*
 * DataBindingUtil's mapper. It is built with a FolderBinderMapper added, so this app's layouts
 * resolve through that mapper.
 */
package androidx.databinding;

import app.folder.FolderBinderMapper;

/**
 * The mapper that DataBindingUtil looks up by this name; it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new FolderBinderMapper());
    }
}
