package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data-binding build step normally writes
 * it into the app: it merges the library adapters' mapper and the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.zaldetra.global.myuconnect.DataBinderMapperImpl());
  }
}
