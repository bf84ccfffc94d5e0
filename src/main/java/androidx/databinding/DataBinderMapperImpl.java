package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands every lookup to the app's mapper (and,
 * through it, to the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper alone; it lists the base adapters' mapper as its own dependency.
    addMapper(new me.elnetix.beetrack2.DataBinderMapperImpl());
  }
}
