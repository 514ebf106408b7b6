package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads (the data-binding compiler writes it in the app's own
 * build): the module mapper that collects every module's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fendadex.obberen.pad2.DataBinderMapperImpl());
  }
}
