/*
 * Stands in for the maker's plug-in host, which no registry serves: a plain stand-in that lets the
 * repository plug-ins start, written from their callers.
 */
package com.velrevia.lib.extensioning;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;

/**
 * Reads the plugin.xml at the root of every jar and classes directory, shared by the host and the
 * extension points:
 *
 * <pre>
 * &lt;plugin class="PluginClass"&gt;
 * 	&lt;extension point="ID"&gt;
 * 		&lt;configElementName attributeName="ContributedClass"/&gt;
 * 	&lt;/extension&gt;
 * &lt;/plugin&gt;
 * </pre>
 *
 * The class attribute is optional. A descriptor or class that cannot be read is logged and skipped,
 * so one broken part does not stop the others.
 */
final class PluginDescriptors {

	private static final ILogger LOGGER = Logger.getLogger(PluginDescriptors.class);

	private static final String DESCRIPTOR_NAME = "plugin.xml";


	private PluginDescriptors() {
	}


	/**
	 * The root elements of all descriptors, in class path order.
	 */
	static List<Element> read() {
		final List<Element> roots = new ArrayList<Element>();
		final Enumeration<URL> urls;
		try {
			urls = classLoader().getResources(DESCRIPTOR_NAME);
		} catch (final IOException e) {
			LOGGER.error("Plug-in descriptors could not be listed.", e);
			return roots;
		}
		for (final URL url : Collections.list(urls)) {
			try (InputStream in = url.openStream()) {
				final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
				final Element root = factory.newDocumentBuilder().parse(in, url.toString()).getDocumentElement();
				if ("plugin".equals(root.getTagName())) {
					roots.add(root);
				} else {
					LOGGER.warn("Ignored " + url + ": its root element is not <plugin>.");
				}
			} catch (final IOException | SAXException | ParserConfigurationException e) {
				LOGGER.error("Plug-in descriptor " + url + " could not be read.", e);
			}
		}
		return roots;
	}


	/**
	 * The plug-in class names, once each per descriptor that names one.
	 */
	static List<String> readPluginClassNames() {
		final List<String> names = new ArrayList<String>();
		for (final Element root : read()) {
			final String name = root.getAttribute("class").trim();
			if (!name.isEmpty() && !names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}


	/**
	 * Creates every class contributed to the extension point, in descriptor order, keeping those
	 * that are instances of instanceClass.
	 */
	static List<Object> createContributions(final String extensionPointId, final String configElementName, final String attributeName, final Class<?> instanceClass) {
		final List<Object> created = new ArrayList<Object>();
		for (final Element root : read()) {
			for (final Element extension : children(root, "extension")) {
				if (!extensionPointId.equals(extension.getAttribute("point"))) {
					continue;
				}
				for (final Element contribution : children(extension, configElementName)) {
					final String className = contribution.getAttribute(attributeName).trim();
					if (className.isEmpty()) {
						LOGGER.warn("A contribution to \"" + extensionPointId + "\" lacks the attribute \"" + attributeName + "\".");
						continue;
					}
					final Object instance = create(className, instanceClass);
					if (instance != null) {
						created.add(instance);
					}
				}
			}
		}
		return created;
	}


	/**
	 * A new instance through the no-arg constructor, or null (logged) when the class cannot be
	 * loaded or created or is not of the expected type. The type is checked before creating, so a
	 * wrong contribution does not run its constructor.
	 */
	static Object create(final String className, final Class<?> expectedType) {
		try {
			final Class<?> type = Class.forName(className, true, classLoader());
			if (!expectedType.isAssignableFrom(type)) {
				LOGGER.warn("Skipped " + className + ": it is not a " + expectedType.getName() + ".");
				return null;
			}
			return type.getDeclaredConstructor().newInstance();
		} catch (final InvocationTargetException e) {
			LOGGER.error("Constructing " + className + " failed.", e.getCause());
		} catch (final ReflectiveOperationException | LinkageError | RuntimeException e) {
			LOGGER.error("Class " + className + " could not be loaded or created.", e);
		}
		return null;
	}


	/**
	 * An extension point needs all of these to find and check its contributions.
	 */
	static void checkArguments(final IPlugin plugin, final String extensionPointId, final String configElementName, final String attributeName, final Class<?> instanceClass) {
		if (plugin == null || extensionPointId == null || configElementName == null || attributeName == null || instanceClass == null) {
			throw new IllegalArgumentException("no argument may be null");
		}
	}


	private static List<Element> children(final Element parent, final String tagName) {
		final List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tagName.equals(((Element) node).getTagName())) {
				result.add((Element) node);
			}
		}
		return result;
	}


	/**
	 * The thread's context loader sees the application's jars under containers and test runners;
	 * this library's own loader serves when there is none.
	 */
	private static ClassLoader classLoader() {
		final ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		return contextLoader != null ? contextLoader : PluginDescriptors.class.getClassLoader();
	}
}
