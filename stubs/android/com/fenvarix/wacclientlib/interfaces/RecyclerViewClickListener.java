// Stand-in for the maker's wacclientlib (not served): the app only uses this as a field type.
package com.fenvarix.wacclientlib.interfaces;

public interface RecyclerViewClickListener {
}
