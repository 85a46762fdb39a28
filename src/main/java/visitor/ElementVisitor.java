/*
 * Works with a jsoup traversal, which calls head on entering each node. Matching elements are
 * appended to the caller's shared list, and text and other non-element nodes are skipped. Each
 * match is judged with root as the evaluator's context.
 */
package visitor;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

/**
 * Collects, in document order, every element under root that the evaluator matches.
 */
public final class ElementVisitor implements NodeVisitor {
    public final Evaluator evaluator;
    public final Element root;
    public final Elements elements;

    public ElementVisitor(Evaluator evaluator, Element root, Elements elements) {
        this.evaluator = evaluator;
        this.root = root;
        this.elements = elements;
    }

    @Override
    public void head(Node node, int depth) {
        if (node instanceof Element && evaluator.matches(root, (Element) node)) {
            elements.add((Element) node);
        }
    }
}
