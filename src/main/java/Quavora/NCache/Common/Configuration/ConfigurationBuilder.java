/*
 * Holds an array of configuration roots that is either read from an XML file or handed in, and can
 * write that array out as XML text. Reading needs the root types registered first.
 * ReadConfiguration matches each direct child element of the file's root against those types by
 * name and fills new instances by reflection. GetXmlString uses each object's own class instead.
 * The file constructor leaves the array null until ReadConfiguration runs, and the array
 * constructor sets no file to read.
 */
package Quavora.NCache.Common.Configuration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes configuration objects as XML: each root object is one element, named by its
 * class's ConfigurationName, whose annotated String fields are its attributes.
 */
public class ConfigurationBuilder
{
    private String _fileName;
    private Object[] _configuration;
    private final ArrayList<Class> _rootTypes = new ArrayList<>();

    public ConfigurationBuilder(String fileName, String baseDir)
    {
        // With a null baseDir the name is used as given. Otherwise it is resolved under baseDir,
        // so ("bridge.xml", "conf") gives conf/bridge.xml with the platform's separator.
        _fileName = baseDir == null ? fileName : new File(baseDir, fileName).getPath();
    }

    public ConfigurationBuilder(Object[] configuration)
    {
        _configuration = configuration;
    }

    public void RegisterRootConfigurationObject(Class type)
    {
        _rootTypes.add(type);
    }

    public Object[] getConfiguration()
    {
        return _configuration;
    }

    /**
     * Builds one object for each child element of the document's root whose name is that of a
     * registered root type, in file order.
     */
    public void ReadConfiguration() throws Exception
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(_fileName));
        NodeList nodes = document.getDocumentElement().getChildNodes();
        ArrayList<Object> roots = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            // This skips text, whitespace and comment nodes between elements. Deeper elements are
            // never visited.
            if (!(nodes.item(i) instanceof Element)) continue;
            Element element = (Element) nodes.item(i);
            // Every registered type whose name matches produces its own object. A name shared by
            // two types, or a type registered twice, therefore yields two objects from one
            // element.
            for (Class type : _rootTypes)
            {
                if (!NameOf(type).equals(element.getTagName())) continue;
                // The type needs a no-argument constructor that reflection can call, or the whole
                // read throws.
                Object root = type.getDeclaredConstructor().newInstance();
                for (Field field : type.getDeclaredFields())
                {
                    // Fields without the annotation, and attributes the element lacks, keep the
                    // value the constructor gave them.
                    if (!field.isAnnotationPresent(ConfigurationName.class) || !element.hasAttribute(NameOf(field))) continue;
                    field.setAccessible(true);
                    // The value is always a String, so an annotated field of another type makes
                    // set throw IllegalArgumentException.
                    field.set(root, element.getAttribute(NameOf(field)));
                }
                roots.add(root);
            }
        }
        // Objects stay in file order, and elements that match no type are dropped.
        _configuration = roots.toArray();
    }

    public String GetXmlString() throws Exception
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Dropping the declaration lets the per-object pieces be joined into one string.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter xml = new StringWriter();
        for (Object root : _configuration)
        {
            // The root's class must carry ConfigurationName, or NameOf throws
            // NullPointerException.
            Element element = document.createElement(NameOf(root.getClass()));
            for (Field field : root.getClass().getDeclaredFields())
            {
                if (!field.isAnnotationPresent(ConfigurationName.class)) continue;
                field.setAccessible(true);
                Object value = field.get(root);
                // Null fields are left out, so reading the text back leaves them null. Other
                // values are written through toString.
                if (value != null) element.setAttribute(NameOf(field), value.toString());
            }
            // Each root is written on its own, followed by a newline. The result has no enclosing
            // element, unlike the files ReadConfiguration parses.
            transformer.transform(new DOMSource(element), new StreamResult(xml));
            xml.write("\n");
        }
        return xml.toString();
    }

    private static String NameOf(AnnotatedElement member)
    {
        // getAnnotation returns null on an unannotated member, so callers must check for the
        // annotation before calling.
        return member.getAnnotation(ConfigurationName.class).value();
    }
}
