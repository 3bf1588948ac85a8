package de.selbevia.broccoli

/** Writes each string of a list as a list item. */
internal object StringListWriter : (List<String>?, f.a.a.g.t.p.b) -> Unit {
    override fun invoke(list: List<String>?, listItemWriter: f.a.a.g.t.p.b) {
        writeItems(list, listItemWriter)
    }

    private fun writeItems(list: List<String>?, listItemWriter: f.a.a.g.t.p.b) {
        // Both a null list and an empty list write no items, and neither throws.
        if (list != null) {
            for (value in list) {
                listItemWriter.a(value)
            }
        }
    }
}
