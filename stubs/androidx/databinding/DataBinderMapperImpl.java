// Stand-in for the class the data-binding compiler generates for an app (no such compiler runs in
// this build): the merged mapper DataBindingUtil uses, registering the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.elnotor.formbay");
    }
}
