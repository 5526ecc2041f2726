/*
 * Builds a Swing window for enciphering and deciphering typed text with Cryptex, and routes the
 * results to record files. The constructor only creates components. StartNew highlights the
 * current mode and calls FrameSet, which asks for a name, lays out and shows the frame, then calls
 * UserInput to wire the handlers. State shared by the handlers sits in CryptexChooser (mode),
 * Degree (how the typed key is read) and Username (log file name). Submit runs
 * CryptexCallerAction, which picks the cipher direction and key, writes the key to KeyMap through
 * CX, appends a per-user log entry and shows the result.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Crypto 
{
    private JTextField title;
    private JTextField subtitle;
    /**
     * Holds the typed key, or a cipher,key pair when Degree is 2; IFLlistener also writes its
     * chosen key here.
     */
    private JTextField Key;
    private JTextField DerpBox;
    private JTextArea inputText;
    private JTextArea outputText;
    private JTextArea LOG;
    private String input;
    private String output;
    private String key;
    private String about = "http://www.about.example";
    private String privacy = "http://www.privacy.example";
    private String HT = "http://howto.example";
    private String faq = "http://www.faq.example";
    /**
     * Filled by the name dialog in FrameSet and used to name the per-user log file in SaveLog;
     * null if the dialog is cancelled.
     */
    public String Username;
    private JButton OK;
    private JButton Submit;
    private JButton Quit;
    private JButton Encrypto;
    private JButton Decrypto;
    private JButton IFL;
    private JButton Go;
    private JLabel Mode;
    private JLabel UserVersion;
    private JLabel About;
    private JLabel Privacy;
    private JLabel HowTo;
    private JLabel Faq;
    private JLabel Deg;
    private JComboBox DegreeBox;
    private JFrame frame;
    private JPanel Header;
    private JPanel Body;
    private JPanel Footer;
    private JPanel MenuUser;
    private JPanel KeyChooser;
    private JPanel Copy;
    private JPanel APH;
    private JPanel Search;
    private JPanel DPB;
    private JPanel Chooser;
    private JPanel DegChooser;
    private String Version = "CRYPTO!";
    /**
     * Choices shown in DegreeBox; DegreeListener parses the selected one with Integer.parseInt, so
     * every entry must be an integer string.
     */
    private String[] DegVal = {"1","2"};
    /**
     * 1 selects encryption and 0 decryption; read by CryptexCallerAction, IFLlistener and
     * StartNew, and set by the two mode buttons.
     */
    private int CryptexChooser = 1;
    /**
     * 1 uses the typed key as is; 2 treats it as a cipher,key pair that Cryptex.Degree2 decodes
     * into the real key.
     */
    private int Degree = 1;
    int[][] AlphaArr = new int[100][100];
    int num = 0;
   
    /**
     * Used only to record keys; the ciphering itself runs on a fresh Cryptex per action, and both
     * write the same files on disk.
     */
    private Cryptex CX = new Cryptex();

    /**
     * Creates every component with its starting text but lays out and shows nothing; that happens
     * in FrameSet.
     */
    public Crypto()
    {
        frame = new JFrame(Version);
        Image icon = Toolkit.getDefaultToolkit().getImage("Logo.png");
        frame.setIconImage(icon);
        
        
        Search = new JPanel();
        Deg = new JLabel("Degree:");
        DPB = new JPanel();
        Header = new JPanel();
        Body = new JPanel();
        Footer = new JPanel();
        MenuUser = new JPanel();
        KeyChooser = new JPanel();
        Copy = new JPanel();
        APH = new JPanel();
        title = new JTextField("CRYPTO!");
        title.setHorizontalAlignment(JTextField.CENTER);
        subtitle = new JTextField();
        Go = new JButton("GO");
        DerpBox = new JTextField(30);
        // The starting prompts in the input and key fields are erased by the click listeners
        // attached in UserInput.
        inputText = new JTextArea("Enter Your message here.",2,40);
        Key = new JTextField("Enter Your Key Here.",15);
        outputText = new JTextArea("Please wait for your Encrypted Message.",2,40);
        outputText.setEditable(false);
        LOG = new JTextArea(55,40);
        LOG.setEditable(false);
        Mode = new JLabel("MODE: ");
        UserVersion = new JLabel("Version: Flash                                                                                                                     ");
        Faq = new JLabel("<html><a href=\" "+faq+"\">FAQ</a></html>");
        About = new JLabel("<html><a href=\" "+about+"\">About</a></html>");
        Privacy = new JLabel("<html><a href=\" "+privacy+"\">Privacy Policy</a></html>");
        HowTo = new JLabel("<html><a href=\" "+HT+"\">How To Use Crypto</a></html>");
        Chooser = new JPanel();
        DegChooser = new JPanel();
        DegreeBox = new JComboBox(DegVal);
        OK = new JButton("OK");
        Submit = new JButton("Submit");
        IFL = new JButton("I'm Feeling Lucky!");
        
        Quit = new JButton("Quit");
        Quit.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        Quit.setForeground(Color.red);
        Encrypto = new JButton("ENCRYPTO!");
        Decrypto = new JButton("DECRYPTO!");
    }
    
    private void FrameSet()
    {
        // The dialog blocks until answered, so the name is known before the frame is built and
        // before main saves it.
        Username = JOptionPane.showInputDialog(frame, "Enter Your Name:", "Crypto!", JOptionPane.QUESTION_MESSAGE);
        
        UserVersion.setText("Version: Flash                                         User: "+Username+"                                             ");
        
        title.setEditable(false);
        title.setFont(new Font("Segoe UI", Font.BOLD, 32));
        title.setForeground(Color.blue);
        
        subtitle.setEditable(false);
        subtitle.setFont(new Font("Segoe UI", Font.BOLD, 26));
        subtitle.setForeground(Color.red);
        inputText.setFont(new Font("Segoe UI",Font.PLAIN,16));
        outputText.setFont(new Font("Segoe UI",Font.PLAIN,16));
        Key.setFont(new Font("Segoe UI",Font.PLAIN,16));
        
        
        // The window is three equal rows: header (title, mode buttons with degree choice,
        // subtitle), body (input, key row, output) and footer (user line with Quit, then four link
        // labels).
        frame.setLayout(new GridLayout(3,1));
        
        Header.setLayout(new GridLayout(3,1));
        Header.add(title);
        
        MenuUser.setLayout(new GridLayout(2,1));
        Chooser.add(Encrypto,BorderLayout.WEST);
        Chooser.add(Decrypto, BorderLayout.EAST);
        DegChooser.add(Deg);
        DegChooser.add(DegreeBox);
        MenuUser.add(Chooser);
        MenuUser.add(DegChooser);
        Header.add(MenuUser);
        Header.add(subtitle);
        
        KeyChooser.add(Key,BorderLayout.WEST);
        KeyChooser.add(IFL,BorderLayout.CENTER);
        KeyChooser.add(Submit,BorderLayout.EAST);
       
        Search.add(DerpBox,BorderLayout.WEST);
        Search.add(Go, BorderLayout.EAST);
        DPB.add(LOG);
        
        Body.setLayout(new GridLayout(3,1));
        Body.add(inputText);
        Body.add(KeyChooser);
        
        Body.add(outputText);
        
        Footer.setLayout(new GridLayout(2,1));
        Copy.add(UserVersion,BorderLayout.EAST);
        Copy.add(Quit,BorderLayout.WEST);
        APH.setLayout(new GridLayout(1,4));
        APH.add(About);
        APH.add(Privacy);
        APH.add(Faq);
        APH.add(HowTo);
        Footer.add(Copy);
        Footer.add(APH);
        frame.add(Header);
        frame.add(Body);
        frame.add(Footer);
        
        frame.pack();
        frame.setVisible(true);
        
        System.out.println("CryptexChooser:"+CryptexChooser);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Handlers are attached only after the frame is shown, and only here. A second UserInput
        // call would register each one again, so a single click would run it twice.
        UserInput();
    }
    
    private void UserInput()
    {
        Encrypto.addActionListener(new Encrypter());
        Decrypto.addActionListener(new Decrypter());
        Submit.addActionListener(new CallCryptex());
        Quit.addActionListener(new QuitManager());
        inputText.addMouseListener(new ClearTextInput());
        Key.addMouseListener(new ClearTextKey());
        About.addMouseListener(new AboutListener());
        Privacy.addMouseListener(new PrivacyListener());
        HowTo.addMouseListener(new HTListener());
        Faq.addMouseListener(new FaqListener());
        IFL.addActionListener(new IFLlistener());
        DegreeBox.addActionListener(new DegreeListener());
    }
    /**
     * Reads the input and key fields, turns the key into the real key according to Degree, then
     * enciphers or deciphers according to CryptexChooser with flag 1, so the input and result are
     * also recorded in the enc_ or dec_ files.
     */
    public void CryptexCallerAction()
    {
        
        Cryptex c = new Cryptex();
        System.out.println("Chosen Option:Calling Cryptex.");
        System.out.println("Input Text :"+inputText.getText());
        System.out.println("Key: "+Key.getText());
        String IPT = inputText.getText();
        String K = null;
        String KEY = Key.getText();
        if(CryptexChooser == 1)
        {
            // At degree 2 the key field must contain a comma, or Degree2 throws and this click
            // produces no output.
            if(Degree == 1)
            K = KEY;
            else
            K = c.Degree2(KEY);
            System.out.println(K);
            String result = c.Encryptex(IPT, K, 1);
            CX.SaveKey(K);
            // The same input, key and result also go to the user's own log file, which is kept
            // separate from the shared record files.
            SaveLog(IPT,K,result);
            outputText.setText(result);
        }
        if(CryptexChooser == 0)
        {
            if(Degree == 1)
            K = KEY;
            else
            K = c.Degree2(KEY);
            String result = c.Decryptex(IPT, K,1);
            CX.SaveKey(K);
            SaveLog(IPT,K,result);
            outputText.setText(result);
        }    
    }
    
    /**
     * Highlights the current mode (encryption on first start, since CryptexChooser begins at 1),
     * then builds and shows the window through FrameSet; this is the entry into the UI.
     */
    public void StartNew()
    {
        if(CryptexChooser == 1)
        {
            Encrypto.setBackground(Color.pink);
            Encrypto.setForeground(Color.blue);
            Decrypto.setBackground(null);
            Decrypto.setForeground(null);
            subtitle.setText("Encrypto!");
            subtitle.setHorizontalAlignment(JTextField.CENTER);
            System.out.println("Chosen Option: Encrypt. Calling EnCryptex. "+"CryptexChooser:"+CryptexChooser);
        }
        
        else 
        {
            Decrypto.setBackground(Color.pink);
            Decrypto.setForeground(Color.blue);
            Encrypto.setBackground(null);
            Encrypto.setForeground(null);
            subtitle.setText("Decrypto!");
            subtitle.setHorizontalAlignment(JTextField.CENTER);
            System.out.println("Chosen Option: Decrypt. Calling DeCryptex. "+"CryptexChooser:"+CryptexChooser);
        }
        System.out.println("CryptexChooser:"+CryptexChooser);
        FrameSet();
    }
    
    /**
     * Parses the selected entry into Degree; the choice applies from the next Submit onward and
     * does not change text already processed.
     */
    private class DegreeListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            String DGVal = (String) DegreeBox.getSelectedItem();
            Degree = Integer.parseInt(DGVal);
            System.out.println("Degree:"+Degree);
        }
    }
    
    /**
     * Switches to encryption mode and recolours the two buttons so only ENCRYPTO! is highlighted;
     * the text areas keep their contents.
     */
    private class Encrypter implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            CryptexChooser = 1;
            if(CryptexChooser == 1)
            {
            Encrypto.setBackground(Color.pink);
            Encrypto.setForeground(Color.blue);
            Decrypto.setBackground(null);
            Decrypto.setForeground(null);
            subtitle.setText("Encrypto!");
            subtitle.setHorizontalAlignment(JTextField.CENTER);
            System.out.println("Chosen Option: Decrypt. Calling DeCryptex. "+"CryptexChooser:"+CryptexChooser);
            }
        }
    }
    
    /**
     * Switches to decryption mode, highlighting DECRYPTO! and clearing the other button's colours.
     */
    private class Decrypter implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            CryptexChooser = 0;
            if(CryptexChooser == 0)
            {
            Decrypto.setBackground(Color.pink);
            Decrypto.setForeground(Color.blue);
            Encrypto.setBackground(null);
            Encrypto.setForeground(null);
            subtitle.setText("Decrypto!");
            subtitle.setHorizontalAlignment(JTextField.CENTER);
            System.out.println("Chosen Option: Decrypt. Calling DeCryptex. "+"CryptexChooser:"+CryptexChooser);
            }
        }
        
    }
    
    private class CallCryptex implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
        CryptexCallerAction();
        }
    }
    
    private class QuitManager implements ActionListener 
    {

        @Override
        public void actionPerformed(ActionEvent e) 
        {   
            System.out.println("Chosen Option: Exit.");
            // Ends the program at once with status 9, without closing the frame first.
            System.exit(9);
        }

    }
    
    /**
     * Any click in the input area, not only the first, erases all of its text, including a typed
     * message.
     */
    private class ClearTextInput implements MouseListener 
    {

        @Override
        public void mouseClicked(MouseEvent e) 
        {
        System.out.println("Chosen Option: ClearText");
        inputText.setText("");
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {
            
        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    }
    
    /**
     * In encrypt mode, draws a random stored key, shows it in the key field and encrypts with it
     * directly, ignoring Degree. In decrypt mode it does exactly what Submit does, with the typed
     * key.
     */
    private class IFLlistener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            if(CryptexChooser == 1)
            {
                Cryptex c = new Cryptex();
                System.out.println("Chosen Option:I'm Feeling Lucky!");
                System.out.println("Input Text :"+inputText.getText());
                String IPT = inputText.getText();
                String K = c.IFeelLucky();
                Key.setText(K);
                System.out.println("RandKey: "+Key.getText());
              

               // With no stored keys, IFeelLucky returns null, so nothing is encrypted or logged
               // and the output area keeps its text.
               if(CryptexChooser == 1 && K != null)
               {
                   String result = c.Encryptex(IPT, K,1);
                   CX.SaveKey(K);
                   SaveLog(IPT,K,result);
                   outputText.setText(result);
               }
               if(CryptexChooser == 0)
               {
                   String result = c.Decryptex(IPT, K, 1);
                   CX.SaveKey(K);
                   SaveLog(IPT,K,result);
                   outputText.setText(result);
               }
            }
            else
            {
               
                CryptexCallerAction();
            }
        }
            
    }
    
    
    /**
     * Any click in the key field erases its whole text, like the input area's listener.
     */
    private class ClearTextKey implements MouseListener 
    {

        @Override
        public void mouseClicked(MouseEvent e) 
        {
        System.out.println("Chosen Option: ClearText");
        Key.setText("");
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            
        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    }
    
    /**
     * Opens the About address in the default browser; the anchor in the label only styles it, and
     * the click is handled here. Without Desktop support the click does nothing, and a browse
     * failure is logged.
     */
    private class AboutListener implements MouseListener 
    {
        
        @Override
        public void mouseClicked(MouseEvent e) 
        {
            try {
                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().browse(URI.create(about));
                }
            } catch (IOException ex) {
                Logger.getLogger(Crypto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {

        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {

        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {

        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    }
    
    /**
     * Opens the privacy address the same way AboutListener does, printing a marker first.
     */
    private class PrivacyListener implements MouseListener 
    {

        @Override
        public void mouseClicked(MouseEvent e) 
        {
            System.out.println("Privacy");
            try {
                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().browse(URI.create(privacy));
                }
            } catch (IOException ex) {
                Logger.getLogger(Crypto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {

        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {

        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    
    }
    
    /**
     * Opens the how-to address the same way AboutListener does, printing a marker first.
     */
    private class HTListener implements MouseListener 
    {

        @Override
        public void mouseClicked(MouseEvent e) 
        {
            System.out.println("HT");
            try {
                if (Desktop.isDesktopSupported()) 
                {
                    Desktop.getDesktop().browse(URI.create(HT));
                }
            } catch (IOException ex) {
                Logger.getLogger(Crypto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {

        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {

        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    
    }
    
    /**
     * Opens the FAQ address the same way AboutListener does.
     */
    private class FaqListener implements MouseListener 
    {

        @Override
        public void mouseClicked(MouseEvent e) 
        {
            try {
                if (Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().browse(URI.create(faq));
                }
            } catch (IOException ex) {
                Logger.getLogger(Crypto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {

        }

        @Override
        public void mouseReleased(MouseEvent e) 
        {
        
        }

        @Override
        public void mouseEntered(MouseEvent e) 
        {

        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
        
        }
    
    }
    
    /**
     * Appends a four-line block of input, key and output to lib\<Username>.doc, creating the file
     * if needed. Unlike CheckSave, it does not skip repeats and ends lines with \n. A null
     * Username gives a file named null.doc, by string concatenation.
     */
    public void SaveLog(String Input, String Key, String Output)
    {
        File save = new File("lib\\"+Username+".doc");
        
        try 
        {
            num++;
            FileWriter fw = new FileWriter(save,true);
            fw.append("Input: "+Input+"\n");
            fw.append("Key: "+Key+"\n");
            fw.append("Output: "+Output+"\n");
            fw.append("-------------------"+"\n");
            fw.flush();
            fw.close();
            System.out.println("Saved!");
        }
        catch(Exception E)
        {
            Logger.getLogger(Crypto.class.getName()).log(Level.SEVERE, null, E);
        }
    }
    
    public void CrtFldr()
    {
        File CRYPTO = new File("C:\\Program Files\\");
        CRYPTO.mkdir();
    }
    
    public static void main (String[] args)
    {
        Crypto C = new Crypto();
        Cryptex c = new Cryptex();
        C.StartNew();
        c.SaveUser(C.Username);
    }
    }
