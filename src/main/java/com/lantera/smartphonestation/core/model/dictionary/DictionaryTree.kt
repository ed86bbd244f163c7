package com.lantera.smartphonestation.core.model.dictionary

/**
 * One character of a dictionary tree; [childNodes] are the characters that may follow it.
 */
data class DictionaryNode(val char: Char, val childNodes: List<DictionaryNode>)

/**
 * The tree of the [words]' prefixes: one root per first character, in the order first met. For
 * example "98.5" and "99.1" give the root 9 with the children 8 and 9.
 */
fun makeDictionaryTree(words: Collection<String>): List<DictionaryNode> =
    words.filter { it.isNotEmpty() }
        .groupBy { it.first() }
        .map { (char, group) -> DictionaryNode(char, makeDictionaryTree(group.map { it.drop(1) })) }

/**
 * The node reached by following [path] from these roots, one character a level; null for an
 * empty path or one that leaves the tree.
 */
fun List<DictionaryNode>.getNodeAt(path: String, ignoreCase: Boolean): DictionaryNode? {
    var nodes = this
    var node: DictionaryNode? = null
    for (char in path) {
        node = nodes.firstOrNull { it.char.equals(char, ignoreCase) } ?: return null
        nodes = node.childNodes
    }
    return node
}
